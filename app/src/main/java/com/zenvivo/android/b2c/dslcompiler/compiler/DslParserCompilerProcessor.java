/*
 * Annotation processor for DSLComponent. For each annotated class it generates an invoker, records
 * that invoker, and then writes the module's register class. init builds both creators once and
 * every round reuses them, so the register creator's component map keeps growing across rounds.
 * Returning false leaves the annotation unclaimed, so other processors can still handle it.
 */
package com.zenvivo.android.b2c.dslcompiler.compiler;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;

@SupportedAnnotationTypes("com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent")
@SupportedSourceVersion(SourceVersion.RELEASE_8)
public class DslParserCompilerProcessor extends AbstractProcessor {
    private ProcessingEnvironment processingEnv;
    private ComponentInvokerClassCreator invokerCreator;
    private InvokerRegisterClassCreator registerCreator;

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        this.processingEnv = processingEnv;
        invokerCreator = new ComponentInvokerClassCreator(processingEnv);
        // The register creator's constructor throws when the MODULE_NAME option is missing, which
        // fails init and the build.
        registerCreator = new InvokerRegisterClassCreator(this.processingEnv);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        for (TypeElement component : annotations) {
            for (Element annotatedElement : roundEnv.getElementsAnnotatedWith(component)) {
                // Interfaces, enums and other element kinds carrying the annotation are skipped
                // and get no invoker.
                if (annotatedElement.getKind() == ElementKind.CLASS) {
                    TypeElement typeElement = (TypeElement) annotatedElement;
                    invokerCreator
                            .withComponent(typeElement)
                            .generate();
                    registerCreator.registerComponent(typeElement);
                }
            }
            // Runs once per annotation type present in the round, after all of its classes are
            // recorded. A round without the annotation writes nothing.
            registerCreator.generate();
        }
        return false;
    }
}
