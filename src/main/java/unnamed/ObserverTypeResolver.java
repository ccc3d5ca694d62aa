/*
 * Works out how lifecycle events reach an observer class and memoizes the answer in static maps.
 * Kind 2 means adapter constructors were found and stored in constructorCache. Kind 1 covers every
 * other case: no canonical name, annotated methods, or any ancestor that is itself kind 1.
 * Ancestors are resolved recursively, and their cached constructor lists are merged into the
 * subclass's list.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class ObserverTypeResolver {
   /**
    * Maps each class to its resolved kind (1 or 2). A class is stored as 2 only after its
    * constructor list has been put in constructorCache.
    */
   public static final HashMap typeCache = new HashMap();
   public static final HashMap constructorCache = new HashMap();

   /**
    * Builds one adapter for the owner and discards it. The three checked reflection failures are
    * rethrown unchecked as RuntimeException.
    */
   public static void verifyAdapter(Constructor constructor, LifecycleOwner owner) {
      try {
         constructor.newInstance(owner);
      } catch (IllegalAccessException e) {
         throw new RuntimeException(e);
      } catch (InstantiationException e) {
         throw new RuntimeException(e);
      } catch (InvocationTargetException e) {
         throw new RuntimeException(e);
      }
   }

   public static int resolveObserverKind(Class klass) {
      HashMap typeCache = ObserverTypeResolver.typeCache;
      Integer cached = (Integer)typeCache.get(klass);
      if (cached != null) {
         return cached;
      }

      String canonicalName = klass.getCanonicalName();
      // Defaults to 1; for example, anonymous and local classes have no canonical name and end up
      // here unchanged.
      int kind = 1;
      if (canonicalName != null) {
         List adapters = null;

         Constructor constructor;
         try {
            Package pkg = klass.getPackage();
            String className = klass.getCanonicalName();
            String packageName;
            if (pkg != null) {
               packageName = pkg.getName();
            } else {
               packageName = "";
            }

            // Strips the package and its trailing dot. For example, a.b.Outer.Inner in package a.b
            // leaves Outer.Inner, since substring starts at 3 + 1.
            if (packageName.length() != 0) {
               className = className.substring(packageName.length() + 1);
            }

            // Looks for a generated adapter class in the observer's package
            String adapterName = Codec.withSuffix(StringsKt.K(className, ".", "_"), "_LifecycleAdapter");
            constructor = Class.forName(packageName.length() != 0 ? packageName + "." + adapterName : adapterName).getDeclaredConstructor(klass);
            if (!constructor.isAccessible()) {
               constructor.setAccessible(true);
            }
         } catch (ClassNotFoundException e) {
            // An absent adapter class is not an error, and resolution falls back to the checks
            // below.
            constructor = null;
         } catch (NoSuchMethodException e) {
            // The adapter class exists but has no constructor taking this observer type, which is
            // treated as fatal.
            throw new RuntimeException(e);
         }

         HashMap constructorCache = ObserverTypeResolver.constructorCache;
         if (constructor != null) {
            constructorCache.put(klass, CollectionsKt.listOf(constructor));
            kind = 2;
         } else {
            ObserverInfoCache infoCache = ObserverInfoCache.INSTANCE;
            HashMap hasAnnotation = infoCache.hasAnnotation;
            Boolean known = (Boolean)hasAnnotation.get(klass);
            boolean annotated;
            // Scans the declared methods only once per class; the result is remembered in
            // hasAnnotation, with FALSE stored when no method carries OnEventMarker.
            if (known == null) {
               Method[] methods;
               try {
                  methods = klass.getDeclaredMethods();
               } catch (NoClassDefFoundError e) {
                  throw new IllegalArgumentException("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.", e);
               }

               int length = methods.length;
               int index = 0;

               while(true) {
                  if (index >= length) {
                     hasAnnotation.put(klass, Boolean.FALSE);
                     annotated = false;
                     break;
                  }

                  OnEventMarker marker = (OnEventMarker)methods[index].getAnnotation(OnEventMarker.class);
                  if (marker != null) {
                     infoCache.createInfo(klass, methods);
                     annotated = true;
                     break;
                  }

                  ++index;
               }
            } else {
               annotated = known;
            }

            // An annotated class keeps kind 1, so adapter lists are gathered from ancestors only
            // for unannotated classes.
            if (!annotated) {
               Class superclass = klass.getSuperclass();
               if (superclass != null && LifecycleOwner.class.isAssignableFrom(superclass)) {
                  // A kind-1 superclass makes this class kind 1 as well, without looking at
                  // interfaces.
                  if (resolveObserverKind(superclass) == 1) {
                     typeCache.put(klass, kind);
                     return kind;
                  }

                  Object inherited = constructorCache.get(superclass);
                  // Kind 2 guarantees a cached list, so this null check should pass; the list is
                  // copied so that the superclass's entry is not changed.
                  inherited.getClass();
                  adapters = new ArrayList((Collection)inherited);
               }

               Class[] interfaces = klass.getInterfaces();
               for (Class iface : interfaces) {
                  if (iface != null && LifecycleOwner.class.isAssignableFrom(iface)) {
                     // Any kind-1 lifecycle interface also forces kind 1, even if other ancestors
                     // supplied adapters.
                     if (resolveObserverKind(iface) == 1) {
                        typeCache.put(klass, kind);
                        return kind;
                     }

                     if (adapters == null) {
                        adapters = new ArrayList();
                     }

                     Object inherited = constructorCache.get(iface);
                     inherited.getClass();
                     adapters.addAll((Collection)inherited);
                  }
               }

               // Only if at least one ancestor supplied constructors does the class become kind 2,
               // with the merged list cached under it.
               if (adapters != null) {
                  constructorCache.put(klass, adapters);
                  kind = 2;
               }
            }
         }
      }

      typeCache.put(klass, kind);
      return kind;
   }
}
