// Stands in for the ContatinListener(PacketListener) member that the app's own build of Smack had
// on its connection (Smack 3.2.1 from Maven keeps the listeners but does not expose such a check).
package org.jivesoftware.smack;

public class ConnectionPacketListeners {

	/** True when listener is among the packet listeners the connection hands received packets to. */
	public static boolean contains(Connection connection, PacketListener listener) {
		return connection.getPacketListeners().containsKey(listener);
	}
}
