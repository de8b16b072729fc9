/*
 * Shared names for the DSL annotation processor: the processor option key, the hint printed when
 * that option is missing, and the pieces used to build generated class names.
 */
package com.zenvivo.android.b2c.dslcompiler.compiler;

public class Constant {
    public static final String MODULE_NAME_OPTION = "MODULE_NAME";
    public static final String NO_MODULE_NAME_HINT = "\nThese is no module name at 'build.gradle', like :\n" +
            "android {\n" +
            "    defaultConfig {\n" +
            "        ...\n" +
            "        javaCompileOptions {\n" +
            "            annotationProcessorOptions {\n" +
            "                arguments = [MODULE_NAME: project.getName()]\n" +
            "            }\n" +
            "        }\n" +
            "    }\n" +
            "}\n";

    public static final String REGISTER_PACKAGE = "com.zenvivo.android.b2c.dslcompiler.register";
    public static final String NAME_SEPARATOR = "$$";
    public static final String REGISTER_NAME = "DSLRegister";
    public static final String INVOKER_NAME = "Invoker";

    /**
     * Followed by the sanitized module name, for example DSLRegister$$app.
     */
    public static final String REGISTER_CLASS_PREFIX = REGISTER_NAME + NAME_SEPARATOR;
    /**
     * Appended to a component's annotation value, for example Button$$Invoker.
     */
    public static final String INVOKER_CLASS_SUFFIX = NAME_SEPARATOR + INVOKER_NAME;
}
