/*
 * Reads back one serialized object from an app-private file opened through GameEngine, and turns
 * any failure into null.
 */
package com.velsavan.zengine2d.storage;

import com.velsavan.zengine2d.GameEngine;

import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Objects kept in app-private files
 */
public final class Storage {

    private Storage() {
    }

    /**
     * Returns the object in the private file, or null when the file is missing or unreadable.
     */
    public static Object load(String path) {
        InputStream in = GameEngine.openInputFile(path);
        if (in == null) {
            return null;
        }

        try {
            ObjectInputStream objectIn = new ObjectInputStream(in);
            try {
                return objectIn.readObject();
            }
            finally {
                objectIn.close();
            }
        }
        catch (Exception e) {
            return null;
        }
    }
}
