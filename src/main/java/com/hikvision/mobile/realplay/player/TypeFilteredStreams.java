/*
 * Provides one process-wide serialized PublishSubject as a shared event stream and lets callers
 * subscribe to just the events of one class.
 */
package com.hikvision.mobile.realplay.player;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class TypeFilteredStreams {

	private TypeFilteredStreams() {
		// subject is assigned only when this constructor runs, which happens when SingletonHolder
		// initializes INSTANCE.
		Subject initialValue = PublishSubject.create();
		// SerializedSubject 的构造方法不公开，用 toSerialized() 得到同一个包装
		subject = initialValue.toSerialized();
	}

	public static volatile Subject<Object> subject;

	/** 只发出指定类型的事件 */
	public static <T> Observable<T> ofType(Class<T> clazz) {
		// Filters by instanceof and then casts, so subclasses of clazz pass too; for example
		// ofType(Number.class) emits an Integer but not a String.
		Subject source = subject;
		ObjectHelper.requireNonNull(clazz, "clazz is null");
		Predicate predicate = Functions.isInstanceOf(clazz);
		ObjectHelper.requireNonNull(predicate, "predicate is null");
		Observable filtered = RxJavaPlugins.onAssembly(new ObservableFilter(source, predicate));
		ObjectHelper.requireNonNull(clazz, "clazz is null");
		return filtered.map(Functions.castFunction(clazz));
	}

	public static final class SingletonHolder {
		private static final TypeFilteredStreams INSTANCE = new TypeFilteredStreams();

		public static TypeFilteredStreams getInstance() {
			return INSTANCE;
		}
	}
}
