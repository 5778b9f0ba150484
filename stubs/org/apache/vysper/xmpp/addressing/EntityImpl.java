// Stands in for Apache Vysper 0.7's EntityImpl (in the chat server, appserver.ChatServer): its parse
// refuses an address whose resource holds "@", which XMPP allows and the app's room nicknames use
// ("name@userid123@userid..."); this one splits at the first "/" and then at the first "@". The
// build's own classes come before the vysper-core jar on the class path, so Vysper uses this one.
package org.apache.vysper.xmpp.addressing;

public class EntityImpl implements Entity {
	public static final String CHAR_AT = "@";
	public static final String CHAR_SLASH = "/";
	private String node, domain, resource;
	protected String fullyQualifiedCached;
	protected Entity bareEntityCached;

	public static EntityImpl parse(String entity) throws EntityFormatException {
		if (entity == null || entity.length() == 0)
			throw new EntityFormatException("entity must be of format node@domain/resource");
		String resource = null, bare = entity;
		int slash = entity.indexOf('/');
		if (slash >= 0) {
			resource = entity.substring(slash + 1);
			bare = entity.substring(0, slash);
		}
		String node = null, domain = bare;
		int at = bare.indexOf('@');
		if (at >= 0) {
			node = bare.substring(0, at);
			domain = bare.substring(at + 1);
		}
		if (domain.length() == 0 || domain.contains("@"))
			throw new EntityFormatException("entity must be of format node@domain/resource");
		return new EntityImpl(node, domain, resource);
	}

	public static EntityImpl parseUnchecked(String entity) {
		try {
			return parse(entity);
		} catch (EntityFormatException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public EntityImpl(String node, String domain, String resource) {
		this.node = node == null || node.length() == 0 ? null : node;
		this.domain = domain;
		this.resource = resource == null || resource.length() == 0 ? null : resource;
	}

	public EntityImpl(Entity bare, String resource) {
		this(bare.getNode(), bare.getDomain(), resource);
	}

	public String getNode() { return node; }
	public String getDomain() { return domain; }
	public String getResource() { return resource; }

	public String getFullQualifiedName() {
		if (fullyQualifiedCached == null)
			fullyQualifiedCached = (node != null ? node + CHAR_AT : "") + domain + (resource != null ? CHAR_SLASH + resource : "");
		return fullyQualifiedCached;
	}

	public Entity getBareJID() {
		if (bareEntityCached == null)
			bareEntityCached = new EntityImpl(node, domain, null);
		return bareEntityCached;
	}

	public String getCanonicalizedName() { return null; }
	public boolean isNodeSet() { return node != null; }
	public boolean isResourceSet() { return resource != null; }

	public boolean equals(Object o) {
		return o instanceof Entity && getFullQualifiedName().equals(((Entity) o).getFullQualifiedName());
	}

	public int hashCode() { return getFullQualifiedName().hashCode(); }
	public String toString() { return getFullQualifiedName(); }
}
