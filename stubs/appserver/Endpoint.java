// Stand-in for the app's remote server (the .action/.do HTTP API): one endpoint.
package appserver;

/**
 * Answers one path. The returned object (usually from Replies) is sent as JSON, a byte[] as it
 * is; null sends an empty 200 reply. A Refusal thrown here is answered as {"result":"0","msg":...}.
 */
public interface Endpoint {
	Object handle(AppRequest request) throws Exception;
}
