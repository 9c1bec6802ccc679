package com.chinamobile.icloud.im.sync.util.http.entity;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a request body straight into the connection's stream.
 */
public interface ContentProducer {
	void writeTo(OutputStream out) throws IOException;
}
