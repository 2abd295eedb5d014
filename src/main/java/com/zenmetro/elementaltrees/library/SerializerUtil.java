package com.zenmetro.elementaltrees.library;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

/**
 * Turns serializable objects into Base64 text that fits in a YAML value, and back.
 */
public class SerializerUtil {

    public static String toString(Serializable object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before the bytes are read, so its buffered data is flushed into the
        // array.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    /**
     * Text that is no Base64 or no serialized object throws IOException.
     */
    public static Object fromString(String text) throws IOException, ClassNotFoundException {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            // Wrapped so that callers catch one exception type for every kind of bad text.
            throw new IOException(e);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // Throws ClassNotFoundException when a class named in the data can't be loaded.
            return in.readObject();
        }
    }
}
