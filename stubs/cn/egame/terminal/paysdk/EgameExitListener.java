// Stand-in for the egame billing SDK's exit listener.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
