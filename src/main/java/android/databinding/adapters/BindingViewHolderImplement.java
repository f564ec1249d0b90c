/*
 * Builds data-binding view holders by reflection over a ViewDataBinding subclass. newCreator scans
 * the class once for its public static inflate(LayoutInflater, ViewGroup, boolean) method and for
 * public one-argument void instance methods, which it maps by parameter type; the resulting
 * creator is cached per class. Each holder inflates through that method, and on bind passes the
 * item to the setter registered for its exact class, or to the BR.item variable when none matches,
 * then sets BR.index and BR.total.
 */
package android.databinding.adapters;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import tc.base.ui.BR;

@SuppressWarnings("unchecked")
final class BindingViewHolderImplement<VDB extends ViewDataBinding> extends BindingViewHolder<VDB> {
    /**
     * Shared by all holders from one creator: item class to setter method.
     */
    @NonNull
    private final Map<Class, Method> setterMethods;

    private BindingViewHolderImplement(@NonNull VDB binding, @NonNull Map<Class, Method> setterMethods) {
        super(binding);
        this.setterMethods = setterMethods;
    }

    @Override
    protected void onBind(Object item, int index, int total) {
        onBind(item);
        binding.setVariable(BR.index, index);
        binding.setVariable(BR.total, total);
    }

    @Override
    protected void onBind(Object item) {
        Method setter = null;
        try {
            // Lookup uses the item's exact runtime class, so a subclass of a setter's parameter
            // type falls back to BR.item. Failures, including any thrown by the setter, are logged
            // rather than rethrown.
            Class itemClass = item.getClass();
            setter = setterMethods.get(itemClass);
            if (setter != null) {
                setter.invoke(binding, item);
            } else {
                binding.setVariable(BR.item, item);
            }
        } catch (Exception e) {
            Log.e(tag, "onBind(" + item + ") setter method:" + setter, e);
        }
    }

    @NonNull
    static <VDB extends ViewDataBinding> Creator<BindingViewHolderImplement<VDB>> creator(@NonNull Class<VDB> cls) {
        // One reflection scan per binding class; later calls return the cached creator.
        Creator<BindingViewHolderImplement<VDB>> creator = cache.get(cls);
        if (creator == null) {
            creator = newCreator(cls);
            cache.put(cls, creator);
        }
        return creator;
    }

    @NonNull
    private static <VDB extends ViewDataBinding> Creator<BindingViewHolderImplement<VDB>> newCreator(@NonNull Class<VDB> found) {
        final Map<Class, Method> setterMethods = new HashMap<>();
        final Method inflateMethod = findMethods(found, setterMethods);

        return new Creator<BindingViewHolderImplement<VDB>>() {
            @NonNull
            @Override
            public BindingViewHolderImplement<VDB> create(ViewGroup parent, int viewType) {
                VDB binding;
                try {
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    // Static call, so the receiver is null; false leaves the new view unattached
                    // for RecyclerView to add. Reflection failures surface as a RuntimeException.
                    binding = (VDB) inflateMethod.invoke(null, inflater, parent, false);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return new BindingViewHolderImplement<>(binding, setterMethods);
            }
        };
    }

    @NonNull
    private static Method findMethods(@NonNull Class found, @NonNull Map<Class, Method> setterMethods) {
        Method inflate = null;
        // Only methods declared on this class are scanned. If several match, the last one seen
        // wins, both for inflate and for a given setter parameter type.
        for (final Method method : found.getDeclaredMethods()) {
            if (isInflateMethod(method)) {
                inflate = method;
            } else {
                Class paramClass = getSetterParamClass(method);
                if (paramClass != null) {
                    setterMethods.put(paramClass, method);
                }
            }
        }

        // Without an inflate method no holder can ever be created, so this fails when the creator
        // is built.
        if (inflate == null) {
            throw new RuntimeException("找不到" + found.getCanonicalName() + "的inflate方法!!必需在项目的ProGuard设置里面保留所有ViewDataBinding的子类和它们各自的inflate公共静态方法!!");
        }
        return inflate;
    }

    @NonNull
    private static final String tag = BindingViewHolderImplement.class.getName();

    /**
     * Matches only public static methods returning a ViewDataBinding type whose parameters are
     * exactly LayoutInflater, ViewGroup and boolean.
     */
    private static boolean isInflateMethod(@NonNull Method method) {
        boolean result = false;
        Class returnType = null;
        Class[] paramTypes = null;
        try {
            final int modifiers = method.getModifiers();
            if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers)) {
                final Class vdbCls = ViewDataBinding.class;
                returnType = method.getReturnType();
                if (vdbCls.isAssignableFrom(returnType)) {
                    paramTypes = method.getParameterTypes();
                    result = paramTypes.length == 3
                            && LayoutInflater.class.equals(paramTypes[0])
                            && ViewGroup.class.equals(paramTypes[1])
                            && boolean.class.equals(paramTypes[2])
                    ;
                }
            }
        } catch (Exception e) {
            Log.e(tag, "isInflateMethod(" + method + ") return type:" + returnType + " param types:" + Arrays.deepToString(paramTypes), e);
        }
        return result;
    }

    @NonNull
    private static final Map<Class, Creator> cache = new HashMap<>();

    /**
     * Accepts any public instance method returning void with one parameter and returns that
     * parameter's type, otherwise null.
     */
    @Nullable
    private static Class getSetterParamClass(@NonNull Method method) {
        Class result = null;
        Class returnType = null;
        try {
            final int modifiers = method.getModifiers();
            if (Modifier.isStatic(modifiers) || !Modifier.isPublic(modifiers)) {
                return result;
            }
            returnType = method.getReturnType();
            if (void.class.equals(returnType)) {
                Class[] paramTypes = method.getParameterTypes();
                if (paramTypes.length == 1) {
                    result = paramTypes[0];
                }
            }
        } catch (Exception e) {
            Log.e(tag, "isInflateMethod(" + method + ") return type:" + returnType, e);
        }
        return result;
    }
}
