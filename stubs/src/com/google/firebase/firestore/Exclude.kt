// Stand-in for Firestore's @Exclude: marks a getter, setter or field (a Kotlin property annotated
// without a use-site target lands on its field) as not mapped to or from documents by the
// Firestore stand-in.
package com.google.firebase.firestore

@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.FIELD
)
annotation class Exclude
