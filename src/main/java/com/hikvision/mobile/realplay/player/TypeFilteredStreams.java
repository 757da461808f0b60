package com.hikvision.mobile.realplay.player;

import c.a.d.g;
import c.a.h.c_2;

public final class TypeFilteredStreams {

	/**
	 * subject is static but set only by this constructor, so it stays null until
	 * SingletonHolder.getInstance first runs.
	 */
	private TypeFilteredStreams() {
		c_2 initialValue = c.a.h.a_2.b();
		subject = !(initialValue instanceof c.a.h.b_2) ? new c.a.h.b_2<>(initialValue) : initialValue;
	}

	public static volatile c_2<Object> subject;

	/** 只发出指定类型的事件 */
	public static <T> c.a.c_2<T> ofType(Class<T> clazz) {
		// subject is read once, so replacing it later does not affect the stream already returned.
		c_2 source = subject;
		c.a.e.b.b_2.a(clazz, "clazz is null");
		g predicate = c.a.e.b.a_2.b(clazz);
		c.a.e.b.b_2.a(predicate, "predicate is null");
		c.a.c_2 filtered = c.a.f.a_2.a(new c.a.e.e.a.c_2(source, predicate));
		c.a.e.b.b_2.a(clazz, "clazz is null");
		return filtered.a(c.a.e.b.a_2.a(clazz));
	}

	public static final class SingletonHolder {
		private static final TypeFilteredStreams INSTANCE = new TypeFilteredStreams();

		public static TypeFilteredStreams getInstance() {
			return INSTANCE;
		}
	}
}
