package com.dornevan.ads;

import java.util.Iterator;

public final class IterableWrapper implements Iterable
{
    public IterableWrapper(Sequence sequence)
    {
        source = sequence;
    }

    public final Sequence source;

    @Override
    public Iterator iterator() {
        return source.iterator();
    }
}
