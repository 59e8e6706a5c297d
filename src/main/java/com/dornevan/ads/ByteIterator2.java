package com.dornevan.ads;

import java.util.Iterator;

public abstract class ByteIterator2 implements Iterator
{
    public ByteIterator2()
    {
    }

    @Override
    public Object next() {
        return new ByteValue(nextByte());
    }

    public abstract byte nextByte();

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
