package com.zenvivo.android.b2c.dslcompiler.compiler;

import com.squareup.javapoet.ClassName;

import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;

/**
 * The runtime types the generated invokers and registers refer to, and the superclass walk used to
 * tell DSL components apart.
 */
final class TypeUtil {

    static final ClassName CONTEXT = ClassName.get("com.zenvivo.android.b2c.dslrender", "DSLContext");

    static final ClassName COMPONENT_BASE = ClassName.get("com.zenvivo.android.b2c.dslrender_api.export.view", "DSLBase");

    static final ClassName INVOKER = ClassName.get("com.zenvivo.android.b2c.dslrender.render", "BaseInvoker");

    private TypeUtil() {
    }

    /**
     * The direct superclass of the element, or null at the top of the chain.
     */
    static TypeElement getSuperclass(TypeElement element) {
        TypeMirror superclass = element.getSuperclass();
        if (superclass.getKind() != TypeKind.DECLARED) {
            return null;
        }
        return (TypeElement) ((DeclaredType) superclass).asElement();
    }
}
