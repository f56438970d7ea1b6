/*
 * Converts loosely typed values into ContentValues entries and reads single cursor columns back as
 * boxed Java objects. toContentValues walks every key of a Bundle and hands each value to
 * putValue, which picks the matching typed put overload. readCursorValue maps a cursor column type
 * to the getter that returns it. The methods share no state and can be called in any order.
 */
package com.dorrezo.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

public class ContentValuesConverter {
    public static final int NONE = 0;

    /**
     * The ContentValues is presized to the bundle's entry count, and a null bundle throws
     * NullPointerException at bundle.size().
     */
    public static ContentValues toContentValues(Bundle bundle) {
        ContentValues cv = new ContentValues(bundle.size());
        for (String key : bundle.keySet()) {
            putValue(cv, key, bundle.get(key));
        }
        return cv;
    }

    /**
     * Integers always come back as Long and floats as Double, whatever their stored width. Any
     * type not listed here, including null, is read with getString.
     */
    public static Object readCursorValue(int fieldType,Cursor cursor,int index){
        return switch (fieldType) {
            case Cursor.FIELD_TYPE_INTEGER ->
                    cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT ->
                    cursor.getDouble(index);
            case Cursor.FIELD_TYPE_BLOB ->
                    cursor.getBlob(index);
            default -> // default case FIELD_TYPE_STRING
                    cursor.getString(index);
        };
    }

    /**
     * A null value is skipped, so the key is left out rather than stored as SQL NULL. String and
     * Character are tested before the general CharSequence branch. Anything unrecognized, such as
     * a Boolean, is stored as its String.valueOf text, so true becomes "true".
     */
    public static void putValue(ContentValues cv, String key, Object value){
        if(value == null){
            return;
        }
        if(value instanceof Byte){
            cv.put(key,(Byte) value);
        } else if(value instanceof String || value instanceof Character){
            cv.put(key,String.valueOf(value));
        } else if(value instanceof Short){
            cv.put(key,(Short) value);
        } else if (value instanceof Integer){
            cv.put(key,(Integer) value);
        } else if (value instanceof Long){
            cv.put(key,(Long) value);
        } else if (value instanceof Float) {
            cv.put(key,(Float) value);
        } else if (value instanceof Double) {
            cv.put(key,(Double) value);
        } else if (value instanceof CharSequence) {
            cv.put(key, String.valueOf(value));
        } else if (value instanceof byte[]) {
            cv.put(key,(byte[]) value);
        } else {
            cv.put(key, String.valueOf(value));
        }
    }
}
