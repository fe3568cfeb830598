/*
 * Reflection helpers that read and write fields, call methods and inspect the current thread's
 * stack. Field and method lookups start at the object's runtime class and walk up through its
 * superclasses, making non-public members accessible before use, so members declared in parents
 * are found too. The stack helpers scan Thread.currentThread().getStackTrace() for the first frame
 * whose class is assignable to a given class and whose method name matches case-insensitively.
 * They then return the frame a fixed number of positions further toward the outer callers.
 */
package com.appsee;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils
{
	/**
	 * With a match at index i, the result is stack[i + 3], a frame three calls further out; null
	 * when no match has three frames after it.
	 */
	public static StackTraceElement getCallerStackElement()
	{
		return findStackElement(Thread.class, Uploader.decode(""), 3);
	}

	/**
	 * Shift 1 returns the frame right after the first matching Appsee frame, its caller;
	 * isCalledFromApplication depends on this.
	 */
	private static StackTraceElement getAppseeStackElement()
	{
		return findStackElement(Appsee.class, Uploader.decode(""), 1);
	}

	/**
	 * Tries one method name and falls back to a second. Shift 0 returns the matching Activity
	 * frame itself.
	 */
	public static StackTraceElement getActivityStackElement()
	{
		StackTraceElement result = null;
		result = findStackElement(Activity.class, NameValueList.unscramble(""), 0);
		if (result != null)
		{
			return result;
		}
		result = findStackElement(Activity.class, Uploader.decode(""), 0);

		return result;
	}

	/**
	 * The search starts at o's runtime class, so o must be non-null.
	 */
	public static <T> T getFieldValue(Object o, String fieldName) throws NoSuchFieldException, IllegalAccessException
	{
		return getFieldValueFrom(o, o.getClass(), fieldName);
	}

	/**
	 * Parameter types must equal the declared ones exactly, because getDeclaredMethod does no
	 * widening or boxing.
	 */
	public static Object invokeMethod(Object o, String methodName, Class<?>[] param, Object... args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException
	{
		Class<?> cls = o.getClass();
		return invokeDeclaredMethod(cls, o, methodName, param, args);
	}

	/**
	 * Maps wrapper classes to primitives so that arguments boxed by varargs can match methods
	 * declared with int, float, double or boolean parameters. Any other concrete class, Long for
	 * example, is returned unchanged.
	 */
	private static Class<?> toPrimitiveType(Class<?> cls)
	{
		Class<?> result = cls;

		if (cls.isAssignableFrom(Integer.class))
		{
			result = int.class;
		}
		else if (cls.isAssignableFrom(Float.class))
		{
			result = float.class;
		}
		else if (cls.isAssignableFrom(Double.class))
		{
			result = double.class;
		}
		else if (cls.isAssignableFrom(Boolean.class))
		{
			result = boolean.class;
		}
		return result;
	}

	/**
	 * Each miss recurses to the superclass. Once the parent is null, the last NoSuchFieldException
	 * is rethrown, so this never returns null.
	 */
	private static Field findField(Class<?> cls, String fieldName) throws NoSuchFieldException
	{
		try
		{
			Field field = cls.getDeclaredField(fieldName);
			return field;
		}
		catch (NoSuchFieldException err)
		{
			Class<?> superClass = cls.getSuperclass();
			if (superClass == null)
			{
				throw err;
			}
			return findField(superClass, fieldName);
		}
	}

	/**
	 * Private fields of superclasses can be overwritten too; a missing field surfaces as
	 * NoSuchFieldException.
	 */
	public static void setFieldValue(Object o, String fieldName, Object value) throws Exception
	{
		Class<?> cls = o.getClass();
		Field field = findField(cls, fieldName);
		if (field != null)
		{
			field.setAccessible(true);
			field.set(o, value);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T getFieldValueFrom(Object o, Class<?> cls, String fieldName) throws NoSuchFieldException, IllegalAccessException
	{
		Field field = findField(cls, fieldName);
		if (field != null)
		{
			field.setAccessible(true);
			return (T) field.get(o);
		}
		return null;
	}

	/**
	 * Each frame's class is loaded by name, and frames whose class cannot be loaded are logged and
	 * skipped.
	 */
	private static StackTraceElement findStackElement(Class<?> rootCls, String methodName, int shift)
	{
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		if (stack == null)
		{
			return null;
		}

		Class<?> currentClass = null;
		for (int i = 0; i < stack.length; i++)
		{
			StackTraceElement elem = stack[i];
			try
			{
				currentClass = Class.forName(elem.getClassName());
			}
			catch (ClassNotFoundException e)
			{
				Logger2.logFormatted(1, NameValueList.unscramble(""), elem.getClassName());
				currentClass = null;
			}

			if (currentClass != null)
			{
				if (rootCls.isAssignableFrom(currentClass) && elem.getMethodName().equalsIgnoreCase(methodName))
				{
					// A match too near the end of the stack for the shift does not stop the scan;
					// later frames can still match.
					if (i + shift < stack.length)
					{
						return stack[i + shift];
					}
				}
			}
		}
		return null;
	}

	/**
	 * On NoSuchMethodException the lookup retries on the superclass with the same parameter types,
	 * so a declaration in a lower class wins over a parent's. The topmost class's exception is
	 * rethrown when no class declares the method.
	 */
	private static Object invokeDeclaredMethod(Class<?> rootClass, Object reflectee, String methodName, Class<?>[] param, Object... args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException
	{
		Method method;
		try
		{
			method = rootClass.getDeclaredMethod(methodName, param);
		}
		catch (NoSuchMethodException err)
		{
			Class<?> superClass = rootClass.getSuperclass();
			if (superClass == null)
			{
				throw err;
			}
			else
			{
				return invokeDeclaredMethod(superClass, reflectee, methodName, param, args);
			}
		}

		// setAccessible allows calling private and protected methods. Exceptions thrown by the
		// target come back wrapped in InvocationTargetException.
		method.setAccessible(true);
		Object result = method.invoke(reflectee, args);
		return result;
	}

	/**
	 * Builds one entry per public method, inherited ones included, from the return type name, the
	 * method name and each parameter's type name numbered by position. The separators come from
	 * NameValueList.unscramble and Uploader.decode.
	 */
	public static String describeMethods(Class<?> cls)
	{
		Method[] methods = cls.getMethods();
		StringBuilder sb = new StringBuilder();
		for (Method method : methods)
		{
			Class<?>[] paramList = method.getParameterTypes();
			StringBuilder sb2 = new StringBuilder();
			for (int j = 0; j < paramList.length; j++)
			{
				if (j > 0)
				{
					sb2.append(NameValueList.unscramble(""));
				}
				sb2.append(paramList[j].getName());
				sb2.append(Uploader.decode(""));
				sb2.append(j);
			}
			sb.append(method.getReturnType().getName());
			sb.append(NameValueList.unscramble(""));
			sb.append(method.getName());
			sb.append(Uploader.decode(""));
			sb.append(sb2.toString());
			sb.append(NameValueList.unscramble(""));
		}
		return sb.toString();
	}

	/**
	 * Invokes a method with automatic type inference based on argument types.
	 * Uses primitive type conversion for proper method signature matching.
	 * 
	 * @param obj The target object on which to invoke the method
	 * @param methodName The name of the method to invoke
	 * @param paramCount The number of method parameters
	 * @param args The method arguments
	 * @return The return value of the method invocation
	 * @throws IllegalAccessException If access to the method is denied
	 * @throws IllegalArgumentException If the arguments don't match the method parameters
	 * @throws InvocationTargetException If the method throws an exception
	 * @throws NoSuchMethodException If no matching method is found
	 */
	public static Object invokeMethodInferred(Object obj, String methodName, int paramCount, Object... args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException
	{
		Class<?> cls = obj.getClass();

		// Only the first paramCount arguments give types, so paramCount must not exceed
		// args.length. A null argument is typed as Object, which matches only a parameter declared
		// as exactly Object.
		Class<?>[] paramTypes = new Class<?>[paramCount];
		for (int i = 0; i < paramCount; i++)
		{
			// For example, args (5, "x") give {int.class, String.class}, because the boxed Integer
			// maps back to int.
			paramTypes[i] = (args[i] == null) ? (Object.class) : (toPrimitiveType(args[i].getClass()));
		}

		return invokeDeclaredMethod(cls, obj, methodName, paramTypes, args);
	}

	/**
	 * The name is compared case-insensitively against every frame whatever its class, and a name
	 * StringUtils.isEmpty rejects gives false.
	 */
	public static boolean isMethodOnStack(String methodName)
	{
		if (StringUtils.isEmpty(methodName))
		{
			return false;
		}

		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		for (StackTraceElement element : stack)
		{
			if (element.getMethodName().equalsIgnoreCase(methodName))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Any failure, including no matching Appsee frame (a null element) or a class that cannot be
	 * loaded, gives false.
	 */
	public static boolean isCalledFromApplication()
	{
		try
		{
			Class<?> cls = Class.forName(getAppseeStackElement().getClassName());
			return Application.class.isAssignableFrom(cls);
		}
		catch (Exception err)
		{
			return false;
		}
	}

	/**
	 * Returns the first field, in getDeclaredFields order, whose type is assignable to fieldType,
	 * checking each class before its superclasses. Reflection does not fix the field order within
	 * a class.
	 */
	private static Field findFieldByType(Class<?> rootClass, Class<?> fieldType)
	{
		Class<?> cls = rootClass;
		do
		{
			Field[] fields = cls.getDeclaredFields();
			for (Field field : fields)
			{
				if (fieldType.isAssignableFrom(field.getType()))
				{
					return field;
				}
			}
			cls = cls.getSuperclass();
		}
		while (cls != null);

		return null;
	}

	/**
	 * A null object and a missing field both return null, so callers cannot tell the two apart.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getFieldByType(Object o, Class<?> fieldType) throws IllegalAccessException, IllegalArgumentException
	{
		if (o == null)
		{
			return null;
		}

		Class<?> cls = o.getClass();

		Field field = findFieldByType(cls, fieldType);
		if (field != null)
		{
			field.setAccessible(true);
			return (T) field.get(o);
		}

		return null;
	}
}
