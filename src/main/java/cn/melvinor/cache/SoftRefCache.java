package cn.melvinor.cache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;

// Caches created values under soft references and re-creates them once they have been collected.
public abstract class SoftRefCache {
    protected ReferenceQueue queue = new ReferenceQueue();
    protected HashMap entries = new HashMap();
    /**
     * Creates the value for the given name.
     * @param name
     * @return the created value, or null if it could not be created.
     */
    protected abstract Object create(String name);
    
    /**
     * A null name returns null without calling create. A null from create is never stored, so
     * create runs again on the next get for that name.
     */
    public final Object get(String name) {
        Object result = null;
        if (name != null) {
            if (entries.containsKey(name)) {
                SoftReference ref = (SoftReference) entries.get(name) ;
                result = ref.get();
                // the soft reference can be cleared by the GC, so a previously
                // created item may come back as null.
                if (result == null) {
                    // The cleared reference is replaced only when re-creation succeeds; otherwise
                    // the old cleared entry stays mapped.
                    result = create(name);
                    if (result != null) {
                        ref = new SoftReference(result);
                        entries.put(name, ref);
                    }
                }
            } else {
                result = create(name);
                if (result != null) {
                    SoftReference value = new SoftReference(result);
                    entries.put(name, value);
                }
            }
        }
        return result;
    }

}
