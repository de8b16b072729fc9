/*
 * The constructor reads the MODULE_NAME processor option and stops processing if it is absent.
 * registerComponent maps each component's annotation value to its $$Invoker class. generate writes
 * DSLRegister$$<module> into REGISTER_PACKAGE, holding a public static invokers map. Invoker class
 * names are rebuilt here the same way ComponentInvokerClassCreator names them, so the two must
 * change together.
 */
package com.zenvivo.android.b2c.dslcompiler.compiler;

import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;

/**
 * Collects component names across rounds and writes one register class whose static block fills
 * invokers.
 */
public class InvokerRegisterClassCreator {
    private final Elements elementUtils;
    private final Filer filer;
    private final Logger logger;

    private String moduleName;
    /**
     * Keyed by annotation value. A second component with the same value replaces the first, so
     * only the later one is registered.
     */
    private final Map<String, ClassName> componentClasses = new HashMap<>();

    public InvokerRegisterClassCreator(ProcessingEnvironment processingEnv) {
        this.elementUtils = processingEnv.getElementUtils();
        this.filer = processingEnv.getFiler();
        this.logger = new Logger(processingEnv.getMessager());

        // Use user's gradle build file configuration
        Map<String, String> options = processingEnv.getOptions();
        // Options can be empty when the build passes no processor arguments; moduleName then stays
        // null and the check below fails.
        if (options != null && !options.isEmpty()) {
            this.moduleName = options.get(Constant.MODULE_NAME_OPTION);
        }

        // Check module name was user customized or not
        if (this.moduleName == null || this.moduleName.isEmpty()) {
            this.logger.error(Constant.NO_MODULE_NAME_HINT);
            // Throwing from the constructor aborts processor initialisation, after the hint has
            // been printed as an error.
            throw new RuntimeException("ARouter::Compiler >>> No module name, for more information, look at gradle log.");
        }

        // Each run of characters other than letters, digits and underscore becomes one underscore,
        // so "my-app.core" becomes "my_app_core", a legal part of a class name.
        this.moduleName = this.moduleName.replaceAll("[^0-9a-zA-Z_]+", "_");
        this.logger.note("The user has configuration the module name, it was [" + this.moduleName + "]");
    }

    private FieldSpec createInvokerMapField() {
        ClassName className = ClassName.get(Map.class);
        ClassName classNameType = ClassName.get(String.class);
        // TypeUtil.INVOKER is used without a type argument, so invokers for different component
        // types share one map.
        TypeName superType = ParameterizedTypeName.get(className, classNameType, TypeUtil.INVOKER);
        return FieldSpec
                .builder(superType, "invokers", Modifier.PUBLIC, Modifier.STATIC, Modifier.FINAL)
                .initializer("new $T<>()", ClassName.get(HashMap.class))
                .build();
    }

    private TypeSpec createRegisterType() {
        // With module "app" this gives DSLRegister$$app.
        String invokerName = Constant.REGISTER_CLASS_PREFIX + this.moduleName;
        return TypeSpec.classBuilder(invokerName)
                .addModifiers(Modifier.PUBLIC)
                .addField(createInvokerMapField())
                .addStaticBlock(createRegisterBlock())
                .build();
    }

    private CodeBlock createRegisterBlock() {
        CodeBlock.Builder builder = CodeBlock.builder();
        // HashMap iteration decides the order of the put statements, not registration order. An
        // empty map yields an empty static block.
        for (Map.Entry<String, ClassName> entry : componentClasses.entrySet()) {
            // $S emits the name as a quoted literal and $T the invoker type with an import, for
            // example invokers.put("Button", new Button$$Invoker()).
            builder.addStatement("invokers.put($S, new $T())", entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public void generate() {
        JavaFile javaFile = JavaFile.builder(Constant.REGISTER_PACKAGE, createRegisterType())
                .build();
        try {
            javaFile.writeTo(filer);
        } catch (IOException e) {
            logger.logException(e);
        }
    }

    public void registerComponent(final TypeElement element) {
        logger.note("Class: " + element.getQualifiedName() + " extends " + element.getSuperclass());

        String packageName = elementUtils.getPackageOf(element)
                .getQualifiedName().toString();
        String componentName = element.getAnnotation(DSLComponent.class).value();
        // Built from the component's package and annotation value plus INVOKER_CLASS_SUFFIX,
        // matching the class ComponentInvokerClassCreator writes for the same element.
        componentClasses.put(componentName, ClassName.get(packageName, componentName + Constant.INVOKER_CLASS_SUFFIX));
    }
}
