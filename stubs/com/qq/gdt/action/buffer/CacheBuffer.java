// Stand-in for Tencent GDT's user-action SDK (not served by any public registry):
// a named buffer that is read from the cache.
package com.qq.gdt.action.buffer;

import java.io.IOException;

public class CacheBuffer<T> extends NamedBuffer<T> {

    public CacheBuffer(String name, Class<T> valueClass) throws IOException {
        super(name, valueClass);
    }
}
