package com.mivira.spi.util;

/**
 * The <tt>Transformer</tt> class provides a method to transform an <tt>TInput</tt> instance into an <tt>TOutput</tt>.
 */
public interface Transformer<TInput, TOutput> {
   /**
    * Transforms the specified instance of type <tt>TInput</tt> into a new instance of <tt>TOutput</tt>.
    *
    * @param instance Value of type <tt>TInput</tt>. This value cannot be null.
    *
    * @return Returns a value of type <tt>TOutput</tt> which represents the tranformed value.
    */
   TOutput transform(TInput instance);
}
