package com.F.V.V.proxy;

import com.app.common.model.Asset;
import com.app.core.service.AppServices;
import com.app.core.service.CacheRequest;
import com.app.core.service.Descriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Predicate;

public final class ReflectiveProxyHandler
  implements InvocationHandler
{
  public static final String label;
  private final AppServices source;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;
  
  public ReflectiveProxyHandler(AppServices services)
  {
    this.source = services;
  }
  
  @Override
  public Object invoke(Object proxy, Method method, Object[] args)
  {
    long seed = 129151822829019L;
    boolean enabled = RuntimeFlags.primaryMode();
    try
    {
      Class<?> resultClass = Class.forName(decode(-2138669190 + -(char) -24581, 2138669190 + (char) -16132, (int) seed));
      Constructor<?> constructor = resultClass.getDeclaredConstructor();
      // Members are looked up by key through MethodResolver and called reflectively.
      Object[] callArgs = MethodResolver.pack(new Object[0]);
      Method call = MethodResolver.resolve(-7671337225422391980L, seed);
      Object result;
      try
      {
        result = call.invoke(constructor, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      try
      {
        AppServices services = this.source;
        Descriptor descriptor = services.descriptor();
        Iterable<?> others = services.descriptors();
        Asset asset = descriptor.asset();
        Map<String, String> descriptions = new HashMap<>();
        Map<String, Date> dates = new HashMap<>();
        Map<String, Object> entries = new HashMap<>();
        CacheRequest request = descriptor.request();
        Field field;
        
        field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24580, -2138669190 + -(char) -3510, (int) seed));
        callArgs = MethodResolver.pack(result, request.key());
        call = MethodResolver.resolve(-7671650535296462534L, seed);
        try
        {
          call.invoke(field, callArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        if (enabled)
        {
          if (asset != null)
          {
            field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24579, -2138669190 + -(char) -5536, (int) seed));
            callArgs = MethodResolver.pack(result, services.context());
            call = MethodResolver.resolve(-7671650535296462534L, seed);
            try
            {
              call.invoke(field, callArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }
            field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24578, -2138669190 + -(char) -26864, (int) seed));
            callArgs = MethodResolver.pack(result, Boolean.valueOf(descriptor.isPrimary()));
            call = MethodResolver.resolve(-7671650535296462534L, seed);
            try
            {
              call.invoke(field, callArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }
            field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24577, -2138669190 + -(char) -6596, (int) seed));
            callArgs = MethodResolver.pack(result, services.metadata());
            call = MethodResolver.resolve(-7671650535296462534L, seed);
            try
            {
              call.invoke(field, callArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }
            if (asset instanceof Container)
            {
              Container container = (Container) asset;
              field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24576, 2138669190 + (char) -29836, (int) seed));
              callArgs = MethodResolver.pack(result, container.attributes().lookup(new DelayedRunner(container.name())));
              call = MethodResolver.resolve(-7671650535296462534L, seed);
              try
              {
                call.invoke(field, callArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }
              field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24575, -2138669190 + -(char) -28980, (int) seed));
              callArgs = MethodResolver.pack(result, container.attributes().lookup(new CacheContext(container.name())));
              call = MethodResolver.resolve(-7671650535296462534L, seed);
              try
              {
                call.invoke(field, callArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }
              field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24574, 2138669190 + (char) -18644, (int) seed));
              callArgs = MethodResolver.pack(result, container.attributes().lookup(new Resolver()));
              call = MethodResolver.resolve(-7671650535296462534L, seed);
              try
              {
                call.invoke(field, callArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }
              field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24573, 2138669190 + (char) -28989, (int) seed));
              callArgs = MethodResolver.pack(result, Boolean.valueOf(Boolean.TRUE.equals(container.attributes()
                .lookup(new Matcher(decode(-2138669190 + -(char) -24572, 2138669190 + (char) -19027, (int) seed))))));
              call = MethodResolver.resolve(-7671650535296462534L, seed);
              try
              {
                call.invoke(field, callArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }
            }
            else
            {
              field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24571, -2138669190 + -(char) -2818, (int) seed));
              callArgs = MethodResolver.pack(result, asset.date());
              call = MethodResolver.resolve(-7671650535296462534L, seed);
              try
              {
                call.invoke(field, callArgs);
              }
              catch (InvocationTargetException e)
              {
                throw e.getTargetException();
              }
              if (asset instanceof DateStamped)
              {
                DateStamped stamped = (DateStamped) asset;
                field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24570, -2138669190 + -(char) -21496, (int) seed));
                callArgs = MethodResolver.pack(result, stamped.summary());
                call = MethodResolver.resolve(-7671650535296462534L, seed);
                try
                {
                  call.invoke(field, callArgs);
                }
                catch (InvocationTargetException e)
                {
                  throw e.getTargetException();
                }
                if (stamped.isRestricted())
                {
                  String restrictions = stamped.restrictions();
                  field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24569, 2138669190 + (char) -16031, (int) seed));
                  boolean allowed;
                  if (restrictions == null)
                  {
                    allowed = true;
                  }
                  else
                  {
                    callArgs = MethodResolver.pack(restrictions.split(""));
                    call = MethodResolver.resolve(-7671810467685607443L, seed);
                    Object parts;
                    try
                    {
                      parts = call.invoke(null, callArgs);
                    }
                    catch (InvocationTargetException e)
                    {
                      throw e.getTargetException();
                    }
                    callArgs = MethodResolver.noArgs();
                    call = MethodResolver.resolve(-7643669498955202569L, seed);
                    Object partIterator;
                    try
                    {
                      partIterator = call.invoke(parts, callArgs);
                    }
                    catch (InvocationTargetException e)
                    {
                      throw e.getTargetException();
                    }
                    String expected = decode(-2138669190 + -(char) -24568, -2138669190 + -(char) -24240, (int) seed);
                    callArgs = MethodResolver.pack(partIterator, (Predicate<String>) part -> expected.equals(part));
                    call = MethodResolver.resolve(-7666406745742549922L, seed);
                    Object matches;
                    try
                    {
                      matches = call.invoke(null, callArgs);
                    }
                    catch (InvocationTargetException e)
                    {
                      throw e.getTargetException();
                    }
                    callArgs = MethodResolver.noArgs();
                    call = MethodResolver.resolve(-7644569267818591340L, seed);
                    try
                    {
                      allowed = (Boolean) call.invoke(matches, callArgs);
                    }
                    catch (InvocationTargetException e)
                    {
                      throw e.getTargetException();
                    }
                  }
                  callArgs = MethodResolver.pack(result, Boolean.valueOf(allowed));
                  call = MethodResolver.resolve(-7671650535296462534L, seed);
                  try
                  {
                    call.invoke(field, callArgs);
                  }
                  catch (InvocationTargetException e)
                  {
                    throw e.getTargetException();
                  }
                }
              }
            }
            field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24567, 2138669190 + (char) -19446, (int) seed));
            callArgs = MethodResolver.pack(result, describeStatus(asset));
            call = MethodResolver.resolve(-7671650535296462534L, seed);
            try
            {
              call.invoke(field, callArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }
            fillMaps(request, asset, entries, descriptions, dates);
          }
          field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24566, 2138669190 + (char) -16866, (int) seed));
          callArgs = MethodResolver.pack(result, Registry.current().activeRequest().key());
          call = MethodResolver.resolve(-7671650535296462534L, seed);
          try
          {
            call.invoke(field, callArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        
        Iterator<?> iterator = others.iterator();
        boolean stoppedEarly = false;
        while (true)
        {
          callArgs = MethodResolver.noArgs();
          call = MethodResolver.resolve(-7644569267818591340L, seed);
          boolean hasNext;
          try
          {
            hasNext = (Boolean) call.invoke(iterator, callArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
          if (!hasNext) {
            break;
          }
          callArgs = MethodResolver.noArgs();
          call = MethodResolver.resolve(-7644331200970082439L, seed);
          Object next;
          try
          {
            next = call.invoke(iterator, callArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
          Descriptor other = (Descriptor) next;
          Asset otherAsset = other.asset();
          if (!enabled)
          {
            stoppedEarly = true;
            break;
          }
          if (otherAsset != null) {
            fillMaps(other.request(), otherAsset, entries, descriptions, dates);
          }
        }
        
        boolean empty;
        Map<?, ?> snapshot;
        if (!stoppedEarly)
        {
          field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24565, -2138669190 + -(char) -31085, (int) seed));
          empty = false;
          if (enabled)
          {
            callArgs = MethodResolver.noArgs();
            call = MethodResolver.resolve(-7642823842870187898L, seed);
            try
            {
              empty = (Boolean) call.invoke(descriptions, callArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }
          }
          if (empty)
          {
            callArgs = MethodResolver.noArgs();
            call = MethodResolver.resolve(-7671578455830253172L, seed);
            try
            {
              snapshot = (Map<?, ?>) call.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }
          }
          else
          {
            callArgs = MethodResolver.pack(descriptions);
            call = MethodResolver.resolve(-7671837423216178086L, seed);
            try
            {
              snapshot = (Map<?, ?>) call.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }
          }
          callArgs = MethodResolver.pack(result, snapshot);
          call = MethodResolver.resolve(-7671650535296462534L, seed);
          try
          {
            call.invoke(field, callArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        
        field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24564, -2138669190 + -(char) -19222, (int) seed));
        empty = false;
        if (enabled)
        {
          callArgs = MethodResolver.noArgs();
          call = MethodResolver.resolve(-7642823842870187898L, seed);
          try
          {
            empty = (Boolean) call.invoke(dates, callArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        if (empty)
        {
          callArgs = MethodResolver.noArgs();
          call = MethodResolver.resolve(-7671578455830253172L, seed);
          try
          {
            snapshot = (Map<?, ?>) call.invoke(null, callArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        else
        {
          callArgs = MethodResolver.pack(dates);
          call = MethodResolver.resolve(-7671837423216178086L, seed);
          try
          {
            snapshot = (Map<?, ?>) call.invoke(null, callArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        callArgs = MethodResolver.pack(result, snapshot);
        call = MethodResolver.resolve(-7671650535296462534L, seed);
        try
        {
          call.invoke(field, callArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
        
        field = resultClass.getDeclaredField(decode(-2138669190 + -(char) -24563, 2138669190 + (char) -18348, (int) seed));
        empty = false;
        if (enabled)
        {
          callArgs = MethodResolver.noArgs();
          call = MethodResolver.resolve(-7642823842870187898L, seed);
          try
          {
            empty = (Boolean) call.invoke(entries, callArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        if (empty)
        {
          callArgs = MethodResolver.noArgs();
          call = MethodResolver.resolve(-7671578455830253172L, seed);
          try
          {
            snapshot = (Map<?, ?>) call.invoke(null, callArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        else
        {
          callArgs = MethodResolver.pack(entries);
          call = MethodResolver.resolve(-7671837423216178086L, seed);
          try
          {
            snapshot = (Map<?, ?>) call.invoke(null, callArgs);
          }
          catch (InvocationTargetException e)
          {
            throw e.getTargetException();
          }
        }
        callArgs = MethodResolver.pack(result, snapshot);
        call = MethodResolver.resolve(-7671650535296462534L, seed);
        try
        {
          call.invoke(field, callArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
      }
      catch (Throwable e)
      {
        // Hand the partly built result to the failure hook before rethrowing.
        Method failureHook = resultClass.getDeclaredMethod(decode(-2138669190 + -(char) -24561, -2138669190 + -(char) -26933, (int) seed), resultClass);
        callArgs = MethodResolver.pack(null, new Object[] { result });
        call = MethodResolver.resolve(-7671416150492574206L, seed);
        try
        {
          call.invoke(failureHook, callArgs);
        }
        catch (InvocationTargetException e1)
        {
          throw e1.getTargetException();
        }
        throw e;
      }
      Method completionHook = resultClass.getDeclaredMethod(decode(-2138669190 + -(char) -24562, -2138669190 + -(char) -26955, (int) seed), resultClass);
      callArgs = MethodResolver.pack(null, new Object[] { result });
      call = MethodResolver.resolve(-7671416150492574206L, seed);
      try
      {
        call.invoke(completionHook, callArgs);
        return result;
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
    }
    catch (Throwable e)
    {
      throw rethrow(e);
    }
  }
  
  private static String describeStatus(Asset asset)
  {
    try
    {
      long seed = 130354189425668L;
      boolean reduced = RuntimeFlags.alternateMode();
      boolean matched = asset instanceof TimedValue;
      if (!reduced)
      {
        if (matched) {
          return decode(1931971800 + 2525, 1931971800 + 29442, (int) seed);
        }
        if (asset instanceof Container)
        {
          Container container = (Container) asset;
          if (Boolean.TRUE.equals(container.attributes().lookup(new CheckContext()))) {
            return decode(1931971800 + 2525, 1931971800 + 29442, (int) seed);
          }
        }
        matched = asset instanceof DateStamped;
      }
      String prefix = matched ? decode(1931971800 + 2526, -1931971800 - -1603, (int) seed) : "";
      String status;
      boolean active = asset.isActive();
      if (reduced) {
        status = active ? decode(1931971800 + 2531, -1931971800 - 23712, (int) seed) : decode(1931971800 + 2532, -1931971800 - 27286, (int) seed);
      } else if (active) {
        status = decode(1931971800 + 2527, 1931971800 + 5652, (int) seed);
      } else if (asset.isValid()) {
        status = decode(1931971800 + 2528, -1931971800 - 18441, (int) seed);
      } else if (asset.isPending()) {
        status = decode(1931971800 + 2529, 1931971800 + 19971, (int) seed);
      } else if (asset.isExpired()) {
        status = decode(1931971800 + 2530, -1931971800 - 15382, (int) seed);
      } else if (asset.isSuspended()) {
        status = decode(1931971800 + 2531, -1931971800 - 23712, (int) seed);
      } else {
        status = decode(1931971800 + 2532, -1931971800 - 27286, (int) seed);
      }
      return prefix + status;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  private static void fillMaps(CacheRequest request, Asset asset, Map<String, Object> entries, Map<String, String> descriptions, Map<String, Date> dates)
    throws ReflectiveOperationException
  {
    try
    {
      long seed = 737157986766L;
      String key = request.key();
      boolean enabled = RuntimeFlags.primaryMode();
      String description = describeValue(request, asset);
      Date date = asset.date();
      Class<?> entryClass = Class.forName(decode(-1576378890 - -5505, 1576378890 - 4854, (int) seed));
      Constructor<?> constructor = entryClass.getDeclaredConstructor();
      Object[] callArgs = MethodResolver.pack(new Object[0]);
      Method call = MethodResolver.resolve(4151363025371666753L, seed);
      Object entry;
      try
      {
        entry = call.invoke(constructor, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      Field field = entryClass.getDeclaredField(decode(-1576378890 - -5502, 1576378890 + 14384, (int) seed));
      callArgs = MethodResolver.pack(entry, key);
      call = MethodResolver.resolve(4151658766539406639L, seed);
      try
      {
        call.invoke(field, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      field = entryClass.getDeclaredField(decode(-1576378890 - -5503, -1576378890 - 3939, (int) seed));
      callArgs = MethodResolver.pack(entry, description);
      call = MethodResolver.resolve(4151658766539406639L, seed);
      try
      {
        call.invoke(field, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      field = entryClass.getDeclaredField(decode(-1576378890 - -5482, -1576378890 - 14221, (int) seed));
      callArgs = MethodResolver.pack(entry, date);
      call = MethodResolver.resolve(4151658766539406639L, seed);
      try
      {
        call.invoke(field, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      field = entryClass.getDeclaredField(decode(-1576378890 - -5460, 1576378890 - 4431, (int) seed));
      callArgs = MethodResolver.pack(entry, Boolean.valueOf(asset.isValid()));
      call = MethodResolver.resolve(4151658766539406639L, seed);
      try
      {
        call.invoke(field, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      callArgs = MethodResolver.pack(key, entry);
      call = MethodResolver.resolve(4178114404177771288L, seed);
      try
      {
        call.invoke(entries, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      if (enabled && description != null)
      {
        callArgs = MethodResolver.pack(key, description);
        call = MethodResolver.resolve(4178114404177771288L, seed);
        try
        {
          call.invoke(descriptions, callArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
      }
      if (enabled && date != null)
      {
        callArgs = MethodResolver.pack(key, date);
        call = MethodResolver.resolve(4178114404177771288L, seed);
        try
        {
          call.invoke(dates, callArgs);
        }
        catch (InvocationTargetException e)
        {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  private static String describeValue(CacheRequest request, Object value)
  {
    try
    {
      long seed = 914384106903L;
      long mixedSeed = seed ^ 0x38e420355f79L;
      boolean enabled = RuntimeFlags.primaryMode();
      if (enabled)
      {
        if (value instanceof LabeledValue)
        {
          LabeledValue labeled = (LabeledValue) value;
          Object found = labeled.attributes().lookup(new LabelQuery());
          if (found != null)
          {
            String name = labeled.name();
            String text = String.valueOf(found);
            return decode(-443934090 - -25756, 443934090 - 11345, (int) seed) + name + "" + text;
          }
          return null;
        }
        if (value instanceof NamedValue)
        {
          NamedValue named = (NamedValue) value;
          String name = named.name();
          String text = named.value();
          return decode(-443934090 - -25755, 443934090 + 3516, (int) seed) + name + "" + text;
        }
        if (value instanceof Container)
        {
          Object found = ((Container) value).attributes().lookup(new ContainerQuery());
          if (found == null) {
            return null;
          }
          String text = String.valueOf(found);
          return decode(-443934090 - -25754, 443934090 - 25773, (int) seed) + text;
        }
        if (value instanceof DateStamped)
        {
          DateStamped stamped = (DateStamped) value;
          String reference = stamped.reference();
          if (reference != null)
          {
            Object[] callArgs = MethodResolver.pack(mixedSeed, request.key());
            Method call = MethodResolver.resolve(3874476469703734167L, seed);
            String prefix;
            try
            {
              prefix = (String) call.invoke(null, callArgs);
            }
            catch (InvocationTargetException e)
            {
              throw e.getTargetException();
            }
            return decode(-443934090 - -25761, 443934090 + 4423, (int) seed) + prefix + "" + reference;
          }
          if (stamped.isRestricted()) {
            return null;
          }
          if ("".equals(stamped.suffix())) {
            return "";
          }
          return null;
        }
        if (!(value instanceof TimedValue)) {
          return null;
        }
      }
      else if (!(value instanceof LabeledValue))
      {
        return null;
      }
      Date date = ((TimedValue) value).date();
      Object[] callArgs = MethodResolver.noArgs();
      Method call = MethodResolver.resolve(3866939697248869615L, seed);
      long time;
      try
      {
        time = (Long) call.invoke(date, callArgs);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      return decode(-443934090 - -25760, -443934090 - -25135, (int) seed) + time;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  // Decrypts the string constant selected by id and caches it.
  private static String decode(int id, int keyBits, int seed)
  {
    int index = (id ^ seed ^ 0x4AA4) & 0xFFFF;
    if (decodedStrings[index] == null)
    {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xFF)
      {
      case 0: 
        shift = 238;
        break;
      case 1: 
        shift = 104;
        break;
      case 2: 
        shift = 223;
        break;
      case 3: 
        shift = 129;
        break;
      case 4: 
        shift = 184;
        break;
      case 5: 
        shift = 18;
        break;
      case 6: 
        shift = 215;
        break;
      case 7: 
        shift = 44;
        break;
      case 8: 
        shift = 36;
        break;
      case 9: 
        shift = 250;
        break;
      case 10: 
        shift = 78;
        break;
      case 11: 
        shift = 126;
        break;
      case 12: 
        shift = 32;
        break;
      case 13: 
        shift = 4;
        break;
      case 14: 
        shift = 100;
        break;
      case 15: 
        shift = 3;
        break;
      case 16: 
        shift = 35;
        break;
      case 17: 
        shift = 19;
        break;
      case 18: 
        shift = 209;
        break;
      case 19: 
        shift = 52;
        break;
      case 20: 
        shift = 31;
        break;
      case 21: 
        shift = 0;
        break;
      case 22: 
        shift = 28;
        break;
      case 23: 
        shift = 186;
        break;
      case 24: 
        shift = 124;
        break;
      case 25: 
        shift = 34;
        break;
      case 26: 
        shift = 240;
        break;
      case 27: 
        shift = 156;
        break;
      case 28: 
        shift = 249;
        break;
      case 29: 
        shift = 58;
        break;
      case 30: 
        shift = 188;
        break;
      case 31: 
        shift = 69;
        break;
      case 32: 
        shift = 33;
        break;
      case 33: 
        shift = 92;
        break;
      case 34: 
        shift = 61;
        break;
      case 35: 
        shift = 210;
        break;
      case 36: 
        shift = 45;
        break;
      case 37: 
        shift = 54;
        break;
      case 38: 
        shift = 113;
        break;
      case 39: 
        shift = 163;
        break;
      case 40: 
        shift = 254;
        break;
      case 41: 
        shift = 131;
        break;
      case 42: 
        shift = 183;
        break;
      case 43: 
        shift = 68;
        break;
      case 44: 
        shift = 57;
        break;
      case 45: 
        shift = 164;
        break;
      case 46: 
        shift = 233;
        break;
      case 47: 
        shift = 116;
        break;
      case 48: 
        shift = 111;
        break;
      case 49: 
        shift = 42;
        break;
      case 50: 
        shift = 181;
        break;
      case 51: 
        shift = 91;
        break;
      case 52: 
        shift = 231;
        break;
      case 53: 
        shift = 248;
        break;
      case 54: 
        shift = 106;
        break;
      case 55: 
        shift = 208;
        break;
      case 56: 
        shift = 171;
        break;
      case 57: 
        shift = 120;
        break;
      case 58: 
        shift = 94;
        break;
      case 59: 
        shift = 8;
        break;
      case 60: 
        shift = 200;
        break;
      case 61: 
        shift = 12;
        break;
      case 62: 
        shift = 25;
        break;
      case 63: 
        shift = 115;
        break;
      case 64: 
        shift = 235;
        break;
      case 65: 
        shift = 40;
        break;
      case 66: 
        shift = 62;
        break;
      case 67: 
        shift = 133;
        break;
      case 68: 
        shift = 82;
        break;
      case 69: 
        shift = 123;
        break;
      case 70: 
        shift = 218;
        break;
      case 71: 
        shift = 14;
        break;
      case 72: 
        shift = 130;
        break;
      case 73: 
        shift = 168;
        break;
      case 74: 
        shift = 13;
        break;
      case 75: 
        shift = 203;
        break;
      case 76: 
        shift = 48;
        break;
      case 77: 
        shift = 211;
        break;
      case 78: 
        shift = 63;
        break;
      case 79: 
        shift = 65;
        break;
      case 80: 
        shift = 206;
        break;
      case 81: 
        shift = 138;
        break;
      case 82: 
        shift = 117;
        break;
      case 83: 
        shift = 172;
        break;
      case 84: 
        shift = 232;
        break;
      case 85: 
        shift = 237;
        break;
      case 86: 
        shift = 219;
        break;
      case 87: 
        shift = 140;
        break;
      case 88: 
        shift = 155;
        break;
      case 89: 
        shift = 15;
        break;
      case 90: 
        shift = 145;
        break;
      case 91: 
        shift = 80;
        break;
      case 92: 
        shift = 22;
        break;
      case 93: 
        shift = 135;
        break;
      case 94: 
        shift = 169;
        break;
      case 95: 
        shift = 119;
        break;
      case 96: 
        shift = 85;
        break;
      case 97: 
        shift = 122;
        break;
      case 98: 
        shift = 89;
        break;
      case 99: 
        shift = 191;
        break;
      case 100: 
        shift = 174;
        break;
      case 101: 
        shift = 77;
        break;
      case 102: 
        shift = 95;
        break;
      case 103: 
        shift = 53;
        break;
      case 104: 
        shift = 109;
        break;
      case 105: 
        shift = 74;
        break;
      case 106: 
        shift = 43;
        break;
      case 107: 
        shift = 246;
        break;
      case 108: 
        shift = 139;
        break;
      case 109: 
        shift = 228;
        break;
      case 110: 
        shift = 244;
        break;
      case 111: 
        shift = 23;
        break;
      case 112: 
        shift = 243;
        break;
      case 113: 
        shift = 73;
        break;
      case 114: 
        shift = 38;
        break;
      case 115: 
        shift = 213;
        break;
      case 116: 
        shift = 226;
        break;
      case 117: 
        shift = 158;
        break;
      case 118: 
        shift = 212;
        break;
      case 119: 
        shift = 30;
        break;
      case 120: 
        shift = 148;
        break;
      case 121: 
        shift = 149;
        break;
      case 122: 
        shift = 152;
        break;
      case 123: 
        shift = 41;
        break;
      case 124: 
        shift = 118;
        break;
      case 125: 
        shift = 165;
        break;
      case 126: 
        shift = 167;
        break;
      case 127: 
        shift = 159;
        break;
      case 128: 
        shift = 86;
        break;
      case 129: 
        shift = 195;
        break;
      case 130: 
        shift = 242;
        break;
      case 131: 
        shift = 27;
        break;
      case 132: 
        shift = 17;
        break;
      case 133: 
        shift = 137;
        break;
      case 134: 
        shift = 252;
        break;
      case 135: 
        shift = 247;
        break;
      case 136: 
        shift = 88;
        break;
      case 137: 
        shift = 185;
        break;
      case 138: 
        shift = 1;
        break;
      case 139: 
        shift = 180;
        break;
      case 140: 
        shift = 39;
        break;
      case 141: 
        shift = 2;
        break;
      case 142: 
        shift = 108;
        break;
      case 143: 
        shift = 173;
        break;
      case 144: 
        shift = 221;
        break;
      case 145: 
        shift = 142;
        break;
      case 146: 
        shift = 9;
        break;
      case 147: 
        shift = 162;
        break;
      case 148: 
        shift = 146;
        break;
      case 149: 
        shift = 178;
        break;
      case 150: 
        shift = 166;
        break;
      case 151: 
        shift = 150;
        break;
      case 152: 
        shift = 107;
        break;
      case 153: 
        shift = 182;
        break;
      case 154: 
        shift = 253;
        break;
      case 155: 
        shift = 97;
        break;
      case 156: 
        shift = 46;
        break;
      case 157: 
        shift = 47;
        break;
      case 158: 
        shift = 136;
        break;
      case 159: 
        shift = 205;
        break;
      case 160: 
        shift = 193;
        break;
      case 161: 
        shift = 51;
        break;
      case 162: 
        shift = 75;
        break;
      case 163: 
        shift = 157;
        break;
      case 164: 
        shift = 234;
        break;
      case 165: 
        shift = 161;
        break;
      case 166: 
        shift = 79;
        break;
      case 167: 
        shift = 198;
        break;
      case 168: 
        shift = 103;
        break;
      case 169: 
        shift = 127;
        break;
      case 170: 
        shift = 105;
        break;
      case 171: 
        shift = 70;
        break;
      case 172: 
        shift = 236;
        break;
      case 173: 
        shift = 153;
        break;
      case 174: 
        shift = 216;
        break;
      case 175: 
        shift = 204;
        break;
      case 176: 
        shift = 143;
        break;
      case 177: 
        shift = 98;
        break;
      case 178: 
        shift = 121;
        break;
      case 179: 
        shift = 189;
        break;
      case 180: 
        shift = 197;
        break;
      case 181: 
        shift = 56;
        break;
      case 182: 
        shift = 83;
        break;
      case 183: 
        shift = 114;
        break;
      case 184: 
        shift = 50;
        break;
      case 185: 
        shift = 175;
        break;
      case 186: 
        shift = 141;
        break;
      case 187: 
        shift = 227;
        break;
      case 188: 
        shift = 5;
        break;
      case 189: 
        shift = 160;
        break;
      case 190: 
        shift = 255;
        break;
      case 191: 
        shift = 134;
        break;
      case 192: 
        shift = 71;
        break;
      case 193: 
        shift = 60;
        break;
      case 194: 
        shift = 177;
        break;
      case 195: 
        shift = 222;
        break;
      case 196: 
        shift = 55;
        break;
      case 197: 
        shift = 37;
        break;
      case 198: 
        shift = 16;
        break;
      case 199: 
        shift = 59;
        break;
      case 200: 
        shift = 21;
        break;
      case 201: 
        shift = 214;
        break;
      case 202: 
        shift = 196;
        break;
      case 203: 
        shift = 229;
        break;
      case 204: 
        shift = 64;
        break;
      case 205: 
        shift = 224;
        break;
      case 206: 
        shift = 194;
        break;
      case 207: 
        shift = 154;
        break;
      case 208: 
        shift = 20;
        break;
      case 209: 
        shift = 7;
        break;
      case 210: 
        shift = 24;
        break;
      case 211: 
        shift = 125;
        break;
      case 212: 
        shift = 176;
        break;
      case 213: 
        shift = 217;
        break;
      case 214: 
        shift = 207;
        break;
      case 215: 
        shift = 199;
        break;
      case 216: 
        shift = 147;
        break;
      case 217: 
        shift = 239;
        break;
      case 218: 
        shift = 99;
        break;
      case 219: 
        shift = 201;
        break;
      case 220: 
        shift = 128;
        break;
      case 221: 
        shift = 26;
        break;
      case 222: 
        shift = 29;
        break;
      case 223: 
        shift = 192;
        break;
      case 224: 
        shift = 96;
        break;
      case 225: 
        shift = 90;
        break;
      case 226: 
        shift = 202;
        break;
      case 227: 
        shift = 66;
        break;
      case 228: 
        shift = 110;
        break;
      case 229: 
        shift = 67;
        break;
      case 230: 
        shift = 112;
        break;
      case 231: 
        shift = 132;
        break;
      case 232: 
        shift = 251;
        break;
      case 233: 
        shift = 225;
        break;
      case 234: 
        shift = 6;
        break;
      case 235: 
        shift = 87;
        break;
      case 236: 
        shift = 179;
        break;
      case 237: 
        shift = 11;
        break;
      case 238: 
        shift = 187;
        break;
      case 239: 
        shift = 190;
        break;
      case 240: 
        shift = 241;
        break;
      case 241: 
        shift = 93;
        break;
      case 242: 
        shift = 220;
        break;
      case 243: 
        shift = 101;
        break;
      case 244: 
        shift = 81;
        break;
      case 245: 
        shift = 170;
        break;
      case 246: 
        shift = 84;
        break;
      case 247: 
        shift = 72;
        break;
      case 248: 
        shift = 245;
        break;
      case 249: 
        shift = 144;
        break;
      case 250: 
        shift = 102;
        break;
      case 251: 
        shift = 10;
        break;
      case 252: 
        shift = 49;
        break;
      case 253: 
        shift = 76;
        break;
      case 254: 
        shift = 151;
        break;
      default: 
        shift = 230;
      }
      int mixed = keyBits ^ seed;
      int evenKey = (mixed & 0xFF) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++)
      {
        if (i % 2 == 0)
        {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
        }
        else
        {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }
  
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    throw (T) thrown;
  }
  
  static
  {
    long seed = 80952043487536L;
    String[] strings = new String[39];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u001f';
    int position = -1;
    int key = 124;
    boolean secondBlock = false;
    // Unpacks the two packed blocks into the encoded string table.
    while (true)
    {
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do
      {
        int mask;
        switch (index % 7)
        {
        case 0: 
          mask = 64;
          break;
        case 1: 
          mask = 87;
          break;
        case 2: 
          mask = 59;
          break;
        case 3: 
          mask = 121;
          break;
        case 4: 
          mask = 58;
          break;
        case 5: 
          mask = 93;
          break;
        default: 
          mask = 60;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength)
      {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (secondBlock) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0005';
      position = -1;
      key = 53;
      secondBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[39];
    label = decode(499878834, 499879784, (int) seed);
  }
}
