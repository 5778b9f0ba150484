// Stand-in for the app's remote server (the .action/.do HTTP API): a refused request.
package appserver;

/** Thrown by an endpoint to refuse a request; the client gets {"result":"0","msg":message}. */
public class Refusal extends RuntimeException {
	public Refusal(String message) {
		super(message);
	}
}
