/*
 * Adapts a StringTokenizer to Iterator<String>: hasNext and next each get a Method from
 * StringDecoder by a pair of long keys and invoke it on the shared tokenizer with arguments from
 * StringDecoder.pack. Any Throwable, including the cause unwrapped from an
 * InvocationTargetException, is rethrown unchecked through sneakyThrow.
 */
package com.F.V.V.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.StringTokenizer;

class TokenIterator implements Iterator<String>
{
    final StringTokenizer tokenizer;

    TokenIterator(StringTokenizer tokenizer)
    {
        this.tokenizer = tokenizer;
    }

    // Delegates to the tokenizer through a reflectively resolved method; the cause of an invocation failure is rethrown unchecked.
    @Override
    public boolean hasNext()
    {
        try
        {
            Object[] args = StringDecoder.pack();
            Method method = StringDecoder.getMethod(-137305906465086369L, 20940476644962L);
            try
            {
                // The result is cast to Boolean and unboxed, so a ClassCastException or
                // NullPointerException here is also caught below and rethrown.
                return (Boolean) method.invoke(tokenizer, args);
            }
            catch (InvocationTargetException e)
            {
                // Throwing the target exception lets the caller see the tokenizer's own exception
                // instead of the reflection wrapper.
                throw e.getTargetException();
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String next()
    {
        try
        {
            Object[] args = StringDecoder.pack();
            // Same lookup and unwrapping as hasNext, with a different key pair.
            Method method = StringDecoder.getMethod(-4408661033766942640L, 65068021891755L);
            try
            {
                return (String) method.invoke(tokenizer, args);
            }
            catch (InvocationTargetException e)
            {
                throw e.getTargetException();
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original Throwable is thrown unwrapped; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
