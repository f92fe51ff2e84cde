/*
 * In-memory cache of bitmaps keyed by id and JSON responses keyed by URL, each held through
 * SoftReferences.
 */
package com.nordero.manager;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class MemoryCache {
    /**
     * Soft references let the garbage collector reclaim bitmaps under memory pressure. A key can
     * outlive its value, so get may return null for a key that is present.
     */
    private HashMap<String, SoftReference<Bitmap>> cache=new HashMap<String, SoftReference<Bitmap>>();
    public HashMap<String,SoftReference<String>> urlCache= new HashMap<String ,SoftReference<String>>();

    public Bitmap get(String id){
        if(!cache.containsKey(id))
            return null;
        SoftReference<Bitmap> ref=cache.get(id);
        return ref.get();
    }

    public void put(String id, Bitmap bitmap){
        cache.put(id, new SoftReference<Bitmap>(bitmap));
    }

    public String getJsonResponse(String URL){
        if(!urlCache.containsKey(URL))
            return null;
        SoftReference<String> ref=urlCache.get(URL);
        return ref.get();
    }

    public void putJsonResponse(String URL, String jsonResponse){
        urlCache.put(URL, new SoftReference<String>(jsonResponse));
    }

    /**
     * Empties only the bitmap map; JSON responses stay until clearUrlCache.
     */
    public void clear() {
        cache.clear();
    }

    public void clearUrlCache() {
        urlCache.clear();
    }
}
