// Stand-in for the Cocos2d-x Lua bridge: with no Lua engine here, a call to a Lua function is
// printed with its id and value.
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		System.out.println("Lua function " + luaFunctionId + " <- \"" + value + "\"");
		return 0;
	}
}
