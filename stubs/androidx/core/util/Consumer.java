// Stand-in for androidx.core's Consumer: takes one value.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
