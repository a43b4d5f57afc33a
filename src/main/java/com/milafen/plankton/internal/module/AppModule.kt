/*
 * An empty Dagger module declaring no bindings of its own.
 */
package com.milafen.plankton.internal.module

import dagger.Module

@Module
class AppModule
