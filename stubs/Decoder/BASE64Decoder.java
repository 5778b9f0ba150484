// Stand-in for the outside Decoder.BASE64Decoder class (a sun.misc-style Base64 decoder jar,
// not served): decodes standard Base64 text, line breaks allowed.
package Decoder;

import java.io.IOException;

public class BASE64Decoder {

	public byte[] decodeBuffer(String s) throws IOException {
		try {
			return java.util.Base64.getMimeDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
