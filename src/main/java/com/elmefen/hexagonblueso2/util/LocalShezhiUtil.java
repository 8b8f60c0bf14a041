/*
 * Round-trips a ShezhiBean through Java serialization and Base64 text so it can be kept as a
 * string. Neither direction throws on an I/O or class error. Instead it prints the stack trace and
 * returns a default: shezhiToString gives "" and stringToShezhi gives null.
 */
package com.elmefen.hexagonblueso2.util;

import android.util.Base64;

import com.elmefen.hexagonblueso2.bean.ShezhiBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;

public class LocalShezhiUtil {
	public static String shezhiToString(ShezhiBean bean) {
		String mobilesString = "";
		// A null bean, or one that fails to serialize, yields the empty string.
		if (bean != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = null;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(bean);
				// Base64.DEFAULT inserts line breaks, which Base64.decode accepts on the way back.
				mobilesString = new String(Base64.encode(baos.toByteArray(),
						Base64.DEFAULT));
				oos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mobilesString;
	}

	public static ShezhiBean stringToShezhi(String data) {
		ShezhiBean bean = null;
		// Null or empty input returns null without any decoding.
		if (data != null && !"".equals(data)) {
			byte[] imageBytes = Base64.decode(data.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(imageBytes);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				bean = (ShezhiBean) ois.readObject();
				ois.close();
			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bean;
	}

}
