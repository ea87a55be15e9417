// Stand-in for Tencent GDT's user-action SDK (not served by any public registry):
// a buffer with a name, for values of one class. It keeps its name and value class.
package com.qq.gdt.action.buffer;

import java.io.IOException;

public class NamedBuffer<T> {

    protected final String name;
    protected final Class<T> valueClass;

    public NamedBuffer(String name, Class<T> valueClass) throws IOException {
        if (name == null || valueClass == null) {
            throw new NullPointerException("buffer name and value class are needed");
        }
        this.name = name;
        this.valueClass = valueClass;
    }
}
