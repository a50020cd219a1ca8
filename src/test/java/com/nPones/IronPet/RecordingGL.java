package com.nPones.IronPet;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL10 stand-in: Robolectric runs no OpenGL, so this records each call as name[args].
 */
public class RecordingGL implements InvocationHandler {
	public final List<String> calls = new ArrayList<String>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		calls.add(method.getName() + Arrays.toString(args));
		return null;
	}
}
