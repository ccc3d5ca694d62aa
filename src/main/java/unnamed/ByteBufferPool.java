/*
 * Pools direct byte buffers of 4098 bytes. produceInstance allocates one; clearInstance resets
 * position, limit and byte order before reuse; validateInstance sends any buffer that is not
 * direct or has another capacity to the failure call.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferPool extends InstancePool
{
    @Override
    public final Object clearInstance(Object instance)
    {
        java.nio.ByteBuffer object = (java.nio.ByteBuffer) instance;
        java.nio.ByteBuffer buffer = object;
        ((Buffer) buffer).clear();
        // A caller may have switched the buffer to little-endian; without this reset, a reused
        // buffer would keep the last order.
        buffer.order(java.nio.ByteOrder.BIG_ENDIAN);
        return object;
    }

    @Override
    public final Object produceInstance()
    {
        java.nio.ByteBuffer buffer = ByteBuffer.allocateDirect(4098);
        buffer.getClass();
        return buffer;
    }

    @Override
    public final void validateInstance(Object instance)
    {
        ByteBuffer byteBuffer = (ByteBuffer)instance;
        byteBuffer.getClass();
        // Both checks must pass: a heap buffer, or one of another size, reaches the failure call.
        if (byteBuffer.capacity() == 4098) {
            if (byteBuffer.isDirect()) {
                return;
            }
        }
        Errors.throwIllegalState("Check failed.");
    }

    public ByteBufferPool(int capacity)
    {
        super(capacity);
    }
}
