/*
 * Declares the JAX-RS application: getClasses hands the runtime the resource classes plus
 * XMLContextResolver, and getSingletons builds the JSON handling they share. One ObjectMapper is
 * created and altered so that an empty request body reads as null. It is set to read JAXB
 * annotations before Jackson ones, and it is given a serializer for the package's own Map type.
 * That same mapper object then goes to both BPMRestJaxbProvider and JacksonJaxbJsonProvider, so
 * any later change to it affects both providers.
 */
package com.ibm.bpm.rest.app;

import com.ibm.bpm.rest.contextResolver.XMLContextResolver;
import com.ibm.bpm.rest.impl.api.WleApiDetailsResource;
import com.ibm.bpm.rest.impl.internal.InternalResource;
import com.ibm.bpm.rest.impl.org.GroupResource;
import com.ibm.bpm.rest.impl.org.GroupsResource;
import com.ibm.bpm.rest.impl.org.UserResource;
import com.ibm.bpm.rest.impl.org.UsersResource;
import com.ibm.bpm.rest.impl.process.BusinessProcessDefinitionResource;
import com.ibm.bpm.rest.impl.process.BusinessProcessModelResource;
import com.ibm.bpm.rest.impl.process.ProcessesResource;
import com.ibm.bpm.rest.impl.search.PerformanceSearchResource;
import com.ibm.bpm.rest.impl.search.SearchResource;
import com.ibm.bpm.rest.impl.service.ServiceModelResource;
import com.ibm.bpm.rest.impl.service.ServiceResource;
import com.ibm.bpm.rest.impl.system.ExposedResource;
import com.ibm.bpm.rest.impl.system.ProcessAppsResource;
import com.ibm.bpm.rest.impl.system.SystemsResource;
import com.ibm.bpm.rest.impl.task.ExternalActivityModelResource;
import com.ibm.bpm.rest.impl.task.TaskResource;
import com.ibm.bpm.rest.impl.task.TasksResource;
import com.ibm.bpm.rest.impl.tasktemplate.TaskTemplateResource;
import com.ibm.bpm.rest.impl.tasktemplate.TaskTemplatesResource;
import com.ibm.bpm.rest.provider.BPMRestJaxbProvider;
import com.ibm.bpm.rest.serializer.MapJsonSerializer;
import com.ibm.bpm.rest.v1.data.common.Map;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.jaxrs.JacksonJaxbJsonProvider;
import org.codehaus.jackson.map.AnnotationIntrospector;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.introspect.JacksonAnnotationIntrospector;
import org.codehaus.jackson.map.ser.CustomSerializerFactory;
import org.codehaus.jackson.xc.JaxbAnnotationIntrospector;

public class BPMRestApplication extends Application {
	@Override
	public Set<Class<?>> getClasses() {
		// A HashSet, so the order of the add calls carries no meaning, and a class added twice is
		// registered once.
		final Set<Class<?>> classes = new HashSet<Class<?>>();

		// register generic resources
		classes.add(ServiceModelResource.class);
		classes.add(ServiceResource.class);
		classes.add(TaskResource.class);
		classes.add(TasksResource.class);
		classes.add(TaskTemplateResource.class);
		classes.add(TaskTemplatesResource.class);
		classes.add(ExternalActivityModelResource.class);
		classes.add(SearchResource.class);
		classes.add(PerformanceSearchResource.class);
		classes.add(ProcessAppsResource.class);
		classes.add(ExposedResource.class);
		classes.add(SystemsResource.class);
		classes.add(UserResource.class);
		classes.add(UsersResource.class);
		classes.add(GroupResource.class);
		classes.add(GroupsResource.class);

		classes.add(BusinessProcessModelResource.class);
		classes.add(BusinessProcessDefinitionResource.class);
		classes.add(ProcessesResource.class);

		classes.add(WleApiDetailsResource.class);
		// Listed with the resources although named as a resolver; the runtime tells root resources
		// and providers apart by each class's own annotations.
		classes.add(XMLContextResolver.class);
		classes.add(InternalResource.class);
		return classes;
	}

	@Override
	public Set<Object> getSingletons() {
		final Set<Object> singletons = new HashSet<Object>();
		ObjectMapper mapper = new ObjectMapper() {
			// An empty request body reads as no entity (null), which the resources check for.
			@Override
			protected JsonToken _initForReading(JsonParser jp) throws IOException {
				// Reuses the token the parser already sits on if a caller advanced it; otherwise
				// reads the first one.
				JsonToken t = jp.getCurrentToken() != null ? jp.getCurrentToken() : jp.nextToken();
				// nextToken returns null at end of input, so for a zero-length body both calls
				// give null, and VALUE_NULL is returned instead of the end-of-input error the base
				// method would raise.
				return t != null ? t : JsonToken.VALUE_NULL;
			}
		};
		// this is used for de/serialization of jaxB objects as well as de
		// serialization of jackson objects
		JaxbAnnotationIntrospector jaxb = new JaxbAnnotationIntrospector();
		AnnotationIntrospector jackson = new JacksonAnnotationIntrospector();
		// JAXB annotations take precedence, Jackson annotations are the fallback
		AnnotationIntrospector pair = new AnnotationIntrospector.Pair(jaxb, jackson);
		// The same pair goes on both configs so that reading and writing map the same property
		// names.
		mapper.getDeserializationConfig().setAnnotationIntrospector(pair);
		mapper.getSerializationConfig().setAnnotationIntrospector(pair);
		// register custom map serializer
		CustomSerializerFactory csf = new CustomSerializerFactory();
		// A specific mapping matches only this exact class, the package's own Map and not
		// java.util.Map, so a subclass of it would still get the default serializer.
		csf.addSpecificMapping(Map.class, new MapJsonSerializer());
		// Replaces the mapper's serializer factory; types with no mapping fall through to the bean
		// handling that CustomSerializerFactory inherits.
		mapper.setSerializerFactory(csf);
		BPMRestJaxbProvider jaxbProvider = new BPMRestJaxbProvider();
		jaxbProvider.setMapper(mapper);
		singletons.add(jaxbProvider);
		JacksonJaxbJsonProvider jacksonProvider = new JacksonJaxbJsonProvider();
		jacksonProvider.setMapper(mapper);
		singletons.add(jacksonProvider);

		return singletons;
	}
}
