// Stand-in for the egame billing SDK: exit is a plain confirm dialog that answers the listener;
// moreGame, which would open the carrier's game list, is printed.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class EgamePay {
	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setTitle("egame").setMessage("Exit the game?")
			.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.exit();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.cancel();
				}
			}).create().show();
	}

	public static void moreGame(Activity activity) {
		System.out.println("EgamePay.moreGame: more games opened");
	}
}
