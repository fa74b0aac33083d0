/*
 * Renders a log record as uid, scope and method tags, then lets each attached loggable append its
 * own output to the same buffer, in array order.
 */
package com.jalvitro.util.log;

public class Log implements ILoggable {
	private String scope;
	private String method;
	private String uid;
	private Object[] objs;
	
	public Log(String uid, String scope, String method, Object[] objs){
		   this.scope  = scope;
		   this.method = method;
		   this.uid    = uid;
		   this.objs   = objs;
	}

	public String getLog() {
		   StringBuffer log = new StringBuffer(); this.appendLog(log); return log.toString();
	}

	public void appendLog(StringBuffer log) {
		   log.append("<uid>").append(uid).append("</uid>")
		      .append("<scope>").append(scope).append("</scope>")
		      .append("<method>").append(method).append("</method>");
		   if ( this.objs == null ) return;
		   // Each element must be an ILoggable or an ILoggable array; arrays are flattened one
		   // level.
		   for ( Object obj: this.objs ){
			     if ( obj.getClass().isArray() ){
			    	 for ( ILoggable logger: (ILoggable[])obj ){
			    		 logger.appendLog(log);
			    	 }
			     } else {
			    	 ((ILoggable)obj).appendLog(log);
			     }
		   }
	}
	
	/**
	 * Convenience form that builds a throwaway record and returns its text.
	 */
	public static String getLog(String uid, String scope, String method, Object[] objs){
	       Log log = new Log(uid, scope, method, objs); return log.getLog();
	}
	
}
