package com.example.wjh.zhongkeweike.utils;

/**
 * Selects the server set by the online flag.
 */
public class Constants {
	public static class OnLine{
		/**
		 * The backend on this machine (the stand-in in stubs/backend).
		 */
		public static final String  SERVER 		= "http://127.0.0.1:";
		public static final int     SERVER_PORT = 3333;
	}
	public static class OffLine{
		/**
		 * Ends with ':' so that SERVER_PORT can be appended to form host:port, e.g.
		 * "...example:80".
		 */
		public static final String  SERVER 		= "http://www.server.example:";
		public static final int     SERVER_PORT = 80;
	}
	/**
	 * Starts as true, so OnLine is used unless this is set to false at runtime.
	 */
	public static boolean online = true;

	/**
	 * The chosen server as "http://host:port", to which a path is appended.
	 */
	public static String server() {
		return online ? OnLine.SERVER + OnLine.SERVER_PORT : OffLine.SERVER + OffLine.SERVER_PORT;
	}

}
