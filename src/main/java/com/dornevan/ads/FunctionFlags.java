package com.dornevan.ads;

/**
 * Callable that exposes function modifier flags.
 */
public interface FunctionFlags<R> extends CallableBase<R> {

    /** External: Declared as external */
    boolean isExternal();
    /** Inline: Has inline modifier */
    boolean isInline();
    /** Operator: Has operator modifier */
    boolean isOperator();
    /** Infix: Has infix modifier */
    boolean isInfix();
    /** Suspend: Has suspend modifier */
    @Override
    boolean isSuspend();
}
