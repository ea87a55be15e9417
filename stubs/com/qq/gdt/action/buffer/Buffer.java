// Stand-in for Tencent GDT's user-action SDK (not served by any public registry):
// the type of the values a named buffer holds.
package com.qq.gdt.action.buffer;

public interface Buffer {
}
