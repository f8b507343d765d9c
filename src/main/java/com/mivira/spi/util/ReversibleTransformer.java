package com.mivira.spi.util;

/**
 * The <tt>ReversibleTransformer</tt> class provides a method to 'reverse' an <tt>TOutput</tt> instance to an <tt>TInput</tt>.
 */
public interface ReversibleTransformer<TInput, TOutput> extends Transformer<TInput, TOutput> {
   /**
    * Reverses the specified value into a new instance of <tt>TInput</tt>.
    *
    * @param value Value of type <tt>TOutput</tt>. This value cannot be null.
    *
    * @return Returns a value of type <tt>TInput</tt> which represents the tranformed value.
    */
   TInput reverse(TOutput value);
}
