/*
 * Keeps one buffer per name and mode in a process-wide map and creates it lazily with
 * double-checked locking, so concurrent callers share one instance. The "_c" or "_n" suffix keeps
 * cached and plain buffers of the same name apart. For example, "log" with readFromCache true is
 * stored as "log_c" and built as a CacheBuffer.
 */
package com.qq.gdt.action.buffer;

import com.qq.gdt.action.util.Logger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BufferFactory {
    private static final Map<String, NamedBuffer> buffers = new ConcurrentHashMap<String, NamedBuffer>( );

    public static <T extends Buffer> NamedBuffer getBuffer( String name, Class<T> valueClz , boolean readFromCache) {
        String bufferName = name + (readFromCache ? "_c" : "_n");
        NamedBuffer buffer = buffers.get( bufferName );
        if ( null == buffer ) {
            synchronized ( BufferFactory.class ) {
                buffer = buffers.get( bufferName );
                if ( null == buffer ) {
                    try {
                        if( readFromCache ) {
                            buffer = new CacheBuffer<>( bufferName, valueClz );
                        } else {
                            buffer = new NamedBuffer<>( bufferName, valueClz );
                        }
                        buffers.put( bufferName, buffer );
                    } catch ( IOException | NullPointerException e ) {
                        Logger.error( "construct buffer: " + bufferName + " failed !", e );
                    }
                }
            }

        }

        return buffer;
    }
}
