// Stand-in for the app's remote server (the .action/.do HTTP API): one part's endpoints.
package appserver;

/**
 * A group of endpoints of the app-server stand-in. Each part of the app puts its endpoints in one
 * class of package appserver that implements this and has a public no-argument constructor;
 * AppServer finds every such class on start and calls register once per server, so the class may
 * keep that part's state in its own fields.
 */
public interface EndpointSet {
	void register(AppServer server);
}
