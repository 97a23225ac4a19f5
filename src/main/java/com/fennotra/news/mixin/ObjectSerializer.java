package com.fennotra.news.mixin;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/**
 * Reads an object stored as text: its Java serialization, each byte as two letters 'a'..'p'
 * (high nibble first). Empty or unreadable text gives null.
 */
public class ObjectSerializer {

    public static Object deserialize(String str) {
        if (str == null || str.length() == 0) return null;
        try {
            byte[] bytes = new byte[str.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (((str.charAt(i * 2) - 'a') << 4) + (str.charAt(i * 2 + 1) - 'a'));
            }
            return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
