/*
 * Wraps one shared Gson, configured for the "yyyy-MM-dd HH:mm:ss" date pattern, behind the
 * JsonFormatter interface. Callers get the single instance from getInstance and serialize or parse
 * through it. The two parse overloads take a Class or a reflective Type and pass it straight to
 * Gson.
 */
package com.fenvelin.user.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fenvelin.toolkit.JsonErrException;
import fenvelin.toolkit.JsonFormatter;

import java.lang.reflect.Type;

public class GsonFormatter implements JsonFormatter{
	
	/**
	 * Dates are written and read only in this pattern, so any Date field in parsed JSON must match
	 * it exactly.
	 */
	Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	
	private GsonFormatter() {
		super();
	}
	@Override
	public String json(Object object) {
		return gson.toJson(object);
	}

	public void json(Object object, Appendable writer) {
		gson.toJson(object, writer);
	}

	@Override
	public <T> T parse(String json, Class<T> clazz) throws JsonErrException {
		// Gson's own unchecked JsonSyntaxException escapes as it is; nothing here wraps it into
		// JsonErrException.
		return gson.fromJson(json, clazz);
	}

	public Gson getGson() {
		return gson;
	}

	@Override
	public <T> T parse(String json, Type typeOfT) throws JsonErrException {
		return gson.fromJson(json, typeOfT);
	}
	
	/**
	 * Created lazily by getInstance; the private constructor leaves that as the only way to get an
	 * instance.
	 */
	static GsonFormatter instance;
	
	/**
	 * Synchronized so that two threads calling this at the same time cannot each create their own
	 * formatter.
	 */
	public static synchronized GsonFormatter getInstance(){
		if(instance == null){
			instance = new GsonFormatter();
		}
		return instance;
	}

}
