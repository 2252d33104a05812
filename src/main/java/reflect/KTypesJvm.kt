/*
 * Computes the JVM erasure of a Kotlin classifier or type. A class erases to itself. A type
 * parameter erases through its upper bounds, and recursion handles bounds that are themselves type
 * parameters. A parameter with no bounds erases to Any.
 */
package reflect

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

fun KClassifier.jvmErasure(): KClass<*> =
        when (this) {
            is KClass<*> -> this
            is KTypeParameter -> {
                // Prefer the first bound that is a class rather than an interface or annotation
                val firstUpperBound = upperBounds
                        .firstOrNull { (it as KTypeImpl).let { kType ->
                            val classDescriptor = kType.type.constructor.declarationDescriptor as? ClassDescriptor
                            // A bound counts as a class only when its descriptor is a
                            // ClassDescriptor whose kind is neither interface nor annotation. For
                            // <T : Comparable<T>>, nothing matches, so the first bound,
                            // Comparable, is erased instead.
                            classDescriptor != null &&
                                    classDescriptor.kind != ClassKind.INTERFACE &&
                                    classDescriptor.kind != ClassKind.ANNOTATION_CLASS
                        } }
                        ?: upperBounds.firstOrNull()
                firstUpperBound?.jvmErasure() ?: Any::class
            }
            else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
        }

/**
 * A type with a null classifier fails with the same error as an unsupported classifier.
 */
fun KType.jvmErasure(): KClass<*> =
        classifier?.jvmErasure() ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
