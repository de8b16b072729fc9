/*
 * Uses JavaPoet at annotation-processing time to generate one invoker class for each DSLComponent
 * class. withComponent stores the class, its package, its annotation value and the parameterized
 * INVOKER supertype in fields, and generate must follow it to write the source through the Filer.
 * Each withComponent call replaces that state, so one creator serves every component in turn. For
 * a component with value "Button" in package a.b, it writes a.b.Button$$Invoker. That class's
 * getName returns "Button", and its createDslInstance builds the component from a Context and a
 * view id.
 */
package com.zenvivo.android.b2c.dslcompiler.compiler;

import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;

import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;

public class ComponentInvokerClassCreator {
    private final Elements elementUtils;
    private final Filer filer;
    private final Logger logger;

    /**
     * Per-component state that withComponent sets and the create methods read; it holds nothing
     * useful before the first withComponent call.
     */
    private TypeElement typeElement;
    private String packageName;
    private String componentName;
    private ClassName className;
    private TypeName superType;

    public ComponentInvokerClassCreator(final ProcessingEnvironment processingEnv) {
        this.elementUtils = processingEnv.getElementUtils();
        this.filer = processingEnv.getFiler();
        this.logger = new Logger(processingEnv.getMessager());
    }

    private MethodSpec createDslInstanceMethod() {
        MethodSpec.Builder builder = MethodSpec.methodBuilder("createDslInstance")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PROTECTED)
                .returns(className)
                .addParameter(TypeUtil.CONTEXT, "context")
                .addParameter(String.class, "viewId");
        // Without a matching superclass no instance can be created, so the generated method returns
        // null.
        if (hasSuperclass(TypeUtil.COMPONENT_BASE)) {
            // $T with the element prints the component's own type, so the component needs a
            // (Context, String) constructor reachable from its package, or the generated file will
            // not compile.
            builder.addStatement("return new $T(context, viewId)", typeElement);
        } else {
            builder.addStatement("return null");
        }
        return builder.build();
    }

    private MethodSpec createGetNameMethod() {
        return MethodSpec.methodBuilder("getName")
                .addAnnotation(Override.class)
                .addModifiers(Modifier.PUBLIC)
                .returns(String.class)
                .addStatement("return $S", componentName)
                .build();
    }

    private TypeSpec createInvokerType() {
        // For example, value "Button" gives "Button$$Invoker", and an empty value gives just
        // "$$Invoker".
        String invokerName = componentName + Constant.INVOKER_CLASS_SUFFIX;
        return TypeSpec.classBuilder(invokerName)
                .addModifiers(Modifier.PUBLIC)
                .superclass(superType)
                .addMethod(createGetNameMethod())
                .addMethod(createDslInstanceMethod())
                .build();
    }

    // Walks up the superclass chain looking for a class whose name matches the given one
    private boolean hasSuperclass(ClassName superClass) {
        boolean hasSuperClass = false;
        TypeElement element = this.typeElement;
        // The walk starts at the direct superclass, never the element itself, and ends when
        // TypeUtil.getSuperclass returns null.
        while ((element = TypeUtil.getSuperclass(element)) != null) {
            String supName = element.getQualifiedName().toString();
            // Compares fully qualified names, so a class with the same simple name in another
            // package does not match.
            if (supName.equals(superClass.toString())) {
                hasSuperClass = true;
                break;
            }
        }
        return hasSuperClass;
    }

    public void generate() {
        JavaFile javaFile = JavaFile.builder(packageName, createInvokerType())
                .build();
        try {
            // An IOException from the Filer becomes an error diagnostic instead of propagating out
            // of the processor.
            javaFile.writeTo(filer);
        } catch (IOException e) {
            logger.logException(e);
        }
    }

    public ComponentInvokerClassCreator withComponent(final TypeElement element) {
        logger.note("Class: " + element.getQualifiedName() + " extends " + element.getSuperclass());
        this.typeElement = element;
        this.packageName = elementUtils.getPackageOf(element)
                .getQualifiedName().toString();
        String invokerName = element.getSimpleName().toString();
        // Only annotated classes reach here, so getAnnotation finds the annotation. Its value
        // becomes both the invoker's name prefix and the string getName returns.
        this.componentName = element.getAnnotation(DSLComponent.class).value();
        className = ClassName.get(packageName, invokerName);
        // For example INVOKER<a.b.ButtonView>, which ties the generated superclass's type argument
        // to the component class.
        superType = ParameterizedTypeName.get(TypeUtil.INVOKER, className);
        return this;
    }
}
