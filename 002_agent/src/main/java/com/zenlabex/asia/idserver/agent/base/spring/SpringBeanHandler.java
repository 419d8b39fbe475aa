/*
 * Keeps a single static Spring context, built from a classpath XML file by setContext, and serves
 * bean lookups from it; setContext must be called before getContext or getBean.
 */
package com.zenlabex.asia.idserver.agent.base.spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SpringBeanHandler
{
    static ApplicationContext context = null;

    public static void setContext(String context_file)
    {
        context = new ClassPathXmlApplicationContext(context_file);
    }

    public static ApplicationContext getContext()
    {
        return context;
    }

    /**
     * The bean of that name, or null when the context holds none.
     */
    public static Object getBean(String name)
    {
        // The containsBean check turns an unknown name into null instead of the exception getBean
        // would throw.
        return context.containsBean(name) ? context.getBean(name) : null;
    }
}
