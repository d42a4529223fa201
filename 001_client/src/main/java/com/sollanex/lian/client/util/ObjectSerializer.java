/*
 * Round-trips objects through standard Java serialization to byte arrays. Both directions print
 * the exception and return null on any failure, so a caller cannot tell a failure from a
 * serialized null.
 */
package com.sollanex.lian.client.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java 对象序列化，用于在 Intent 中传递 Map 等数据
 */
public class ObjectSerializer {

	public static byte[] serialize(Object obj) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(obj);
			// Closing flushes the object stream's buffer into bos. Taking the bytes before close
			// could miss the tail.
			oos.close();
			return bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Object deserialize(byte[] bytes) {
		try {
			// The object stream reads its header in the constructor, so a null, empty or foreign
			// array fails here and yields null.
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
			Object obj = ois.readObject();
			ois.close();
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
