// Part of the Firestore stand-in: turns model objects into stored document values and back, the
// way the real SDK maps classes (public getters getX/isX and public fields out; setters, public
// fields, or the field behind a getter in; @Exclude honoured), and orders stored values.
package com.google.firebase.firestore

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Date
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

internal object FirestoreMapping {

    /** Marks a field path that is absent from a document. */
    val MISSING = Any()

    private const val MAX_DEPTH = 500

    // ---------------------------------------------------------------- objects -> stored values

    /** The fields of a document to write: [data] is a map with String keys or a model object. */
    fun documentData(data: Any): MutableMap<String, Any?> {
        val value = serialize(data)
        require(value is MutableMap<*, *>) {
            "Invalid data. Data must be a Map<String, Object> or a suitable POJO object, " +
                    "but it was of type: ${data.javaClass.name}"
        }
        @Suppress("UNCHECKED_CAST")
        return value as MutableMap<String, Any?>
    }

    /** A stored value: null, String, Boolean, Long, Double, Date, List or Map (models become maps). */
    fun serialize(value: Any?, depth: Int = 0): Any? {
        require(depth <= MAX_DEPTH) {
            "Exceeded maximum depth of $MAX_DEPTH, which likely indicates there's an object cycle"
        }
        // Any Collection, a Set too, is stored as a list in this stub, while the SDK accepts only
        // Lists and throws for other collections.
        return when (value) {
            null, is String, is Boolean -> value
            is Int, is Long -> (value as Number).toLong()
            is Double, is Float -> (value as Number).toDouble()
            is Number -> throw IllegalArgumentException(
                "Numbers of type ${value.javaClass.simpleName} are not supported, please use an int, long, float or double"
            )
            is Char -> throw IllegalArgumentException("Characters are not supported, please use Strings")
            is Enum<*> -> value.name
            is Date -> Date(value.time)
            is Map<*, *> -> {
                val out = LinkedHashMap<String, Any?>()
                value.forEach { (key, item) ->
                    require(key is String) { "Maps with non-string keys are not supported" }
                    out[key] = serialize(item, depth + 1)
                }
                out
            }
            is Collection<*> -> value.mapTo(ArrayList()) { serialize(it, depth + 1) }
            else -> {
                require(!value.javaClass.isArray) { "Serializing Arrays is not supported, please use Lists instead" }
                val properties = beanInfo(value.javaClass).getters
                require(properties.isNotEmpty()) {
                    "No properties to serialize found on class ${value.javaClass.name}"
                }
                val out = LinkedHashMap<String, Any?>()
                properties.forEach { (name, getter) -> out[name] = serialize(getter(value), depth + 1) }
                out
            }
        }
    }

    // ---------------------------------------------------------------- stored values -> objects

    fun <T : Any> toObject(fields: Map<String, Any?>, valueType: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return convert(fields, valueType, "") as T
    }

    private fun convert(value: Any?, type: Type, path: String): Any? {
        return when (type) {
            is Class<*> -> convertToClass(value, type, path)
            is ParameterizedType -> {
                val raw = type.rawType as Class<*>
                when {
                    value == null -> null
                    isListType(raw) -> {
                        if (value !is List<*>) fail(path, "Expected a List while deserializing, but got a ${value.javaClass.name}")
                        value.mapIndexedTo(ArrayList()) { i, item -> convert(item, type.actualTypeArguments[0], "$path[$i]") }
                    }
                    Map::class.java.isAssignableFrom(raw) -> {
                        if (value !is Map<*, *>) fail(path, "Expected a Map while deserializing, but got a ${value.javaClass.name}")
                        if (type.actualTypeArguments[0] != String::class.java) {
                            fail(path, "Only Maps with string keys are supported, but found Map with key type ${type.actualTypeArguments[0]}")
                        }
                        val out = LinkedHashMap<String, Any?>()
                        value.forEach { (key, item) ->
                            out[key as String] = convert(item, type.actualTypeArguments[1], child(path, key))
                        }
                        out
                    }
                    else -> convertToClass(value, raw, path)
                }
            }
            is WildcardType -> convert(value, type.upperBounds[0], path)
            is TypeVariable<*> -> convert(value, type.bounds[0], path)
            is GenericArrayType -> fail(path, "Converting to Arrays is not supported, please use Lists instead")
            else -> fail(path, "Unknown type encountered: $type")
        }
    }

    private fun convertToClass(value: Any?, cls: Class<*>, path: String): Any? {
        if (value == null) return null
        return when {
            cls == String::class.java ->
                value as? String ?: fail(path, "Failed to convert value of type ${value.javaClass.name} to String")
            cls == Boolean::class.javaPrimitiveType || cls == Boolean::class.javaObjectType ->
                value as? Boolean ?: fail(path, "Failed to convert value of type ${value.javaClass.name} to boolean")
            cls == Int::class.javaPrimitiveType || cls == Int::class.javaObjectType -> {
                val number = value as? Number ?: fail(path, "Failed to convert a value of type ${value.javaClass.name} to int")
                val asDouble = number.toDouble()
                if (asDouble < Int.MIN_VALUE || asDouble > Int.MAX_VALUE) {
                    fail(path, "Numeric value out of 32-bit integer range: $value. Did you mean to use a long or double instead of an int?")
                }
                number.toInt()
            }
            cls == Long::class.javaPrimitiveType || cls == Long::class.javaObjectType -> {
                val number = value as? Number ?: fail(path, "Failed to convert a value of type ${value.javaClass.name} to long")
                if (number is Double && (number < Long.MIN_VALUE.toDouble() || number > Long.MAX_VALUE.toDouble())) {
                    fail(path, "Numeric value out of 64-bit long range: $value. Did you mean to use a double instead of a long?")
                }
                number.toLong()
            }
            cls == Double::class.javaPrimitiveType || cls == Double::class.javaObjectType ->
                (value as? Number ?: fail(path, "Failed to convert a value of type ${value.javaClass.name} to double")).toDouble()
            cls == Float::class.javaPrimitiveType || cls == Float::class.javaObjectType ->
                (value as? Number ?: fail(path, "Failed to convert a value of type ${value.javaClass.name} to float")).toFloat()
            cls == Any::class.java -> copy(value)
            cls.isEnum -> {
                val name = value as? String
                    ?: fail(path, "Expected a String while deserializing to enum ${cls.name} but got a ${value.javaClass.name}")
                cls.enumConstants.firstOrNull { (it as Enum<*>).name == name }
                    ?: fail(path, "Could not find enum value of ${cls.name} for value \"$name\"")
            }
            isListType(cls) -> {
                if (value !is List<*>) fail(path, "Expected a List while deserializing, but got a ${value.javaClass.name}")
                copy(value)
            }
            Map::class.java.isAssignableFrom(cls) -> {
                if (value !is Map<*, *>) fail(path, "Expected a Map while deserializing, but got a ${value.javaClass.name}")
                copy(value)
            }
            cls == Date::class.java ->
                (value as? Date ?: fail(path, "Failed to convert value of type ${value.javaClass.name} to Date")).clone()
            cls.isArray -> fail(path, "Converting to Arrays is not supported, please use Lists instead")
            cls.isPrimitive || Number::class.java.isAssignableFrom(cls) || cls == Char::class.javaObjectType ->
                fail(path, "Deserializing values to ${cls.simpleName} is not supported")
            else -> {
                if (value !is Map<*, *>) {
                    fail(path, "Can't convert object of type ${value.javaClass.name} to type ${cls.name}")
                }
                toBean(value, cls, path)
            }
        }
    }

    private fun toBean(fields: Map<*, *>, cls: Class<*>, path: String): Any {
        val info = beanInfo(cls)
        val constructor = info.constructor ?: fail(
            path,
            "Class ${cls.name} does not define a no-argument constructor. If you are using ProGuard, " +
                    "make sure these constructors are not stripped."
        )
        val bean = constructor.newInstance()
        fields.forEach { (key, value) ->
            val name = key as String
            // An unknown key is skipped silently here, while the SDK logs a warning for it, or
            // throws when the class carries @ThrowOnExtraProperties.
            val setter = info.setters[name] ?: return@forEach // no setter or field: ignored
            val converted = convert(value, setter.type, child(path, name))
            // A null for a primitive keeps the default the constructor gave.
            if (converted != null || !(setter.type is Class<*> && (setter.type as Class<*>).isPrimitive)) {
                setter.set(bean, converted)
            }
        }
        return bean
    }

    private fun isListType(cls: Class<*>) =
        List::class.java.isAssignableFrom(cls) || cls == Collection::class.java || cls == Iterable::class.java

    private fun child(path: String, name: String) = if (path.isEmpty()) name else "$path.$name"

    private fun fail(path: String, reason: String): Nothing {
        val where = if (path.isEmpty()) "" else " (found in field '$path')"
        throw RuntimeException("Could not deserialize object. $reason$where")
    }

    // ---------------------------------------------------------------- class properties

    private class Setter(val type: Type, val set: (Any, Any?) -> Unit)

    private class BeanInfo(
        val constructor: Constructor<*>?,
        val getters: Map<String, (Any) -> Any?>,
        val setters: Map<String, Setter>
    )

    private val beanInfos = ConcurrentHashMap<Class<*>, BeanInfo>()

    private fun beanInfo(cls: Class<*>): BeanInfo = beanInfos.getOrPut(cls) { buildBeanInfo(cls) }

    private fun buildBeanInfo(cls: Class<*>): BeanInfo {
        val hierarchy = generateSequence(cls) { it.superclass }.takeWhile { it != Any::class.java }.toList()

        // A Kotlin property annotated @Exclude without a use-site target has it on its field: the
        // property (getter and setter alike) is then left out too.
        val excludedFields = HashSet<String>()
        hierarchy.forEach { c ->
            c.declaredFields.filter { it.isAnnotationPresent(Exclude::class.java) }.forEach { excludedFields.add(it.name) }
        }
        fun excluded(property: String) =
            property in excludedFields || "is${property.replaceFirstChar { it.uppercase() }}" in excludedFields

        val getters = TreeMap<String, (Any) -> Any?>()
        for (method in cls.methods) {
            if (Modifier.isStatic(method.modifiers) || method.isBridge || method.isSynthetic) continue
            if (method.parameterCount != 0 || method.returnType == Void.TYPE) continue
            if (method.declaringClass == Any::class.java) continue
            val name = getterProperty(method) ?: continue
            if (method.isAnnotationPresent(Exclude::class.java) || excluded(name) || method.name in excludedFields) continue
            getters.putIfAbsent(name) { bean -> method.invoke(bean) }
        }
        for (field in cls.fields) {
            if (!isInstanceField(field) || field.isAnnotationPresent(Exclude::class.java)) continue
            getters.putIfAbsent(field.name) { bean -> field.get(bean) }
        }

        val setters = HashMap<String, Setter>()
        for (c in hierarchy) {
            for (method in c.declaredMethods) {
                if (!Modifier.isPublic(method.modifiers) || Modifier.isStatic(method.modifiers)) continue
                if (method.isBridge || method.isSynthetic || method.parameterCount != 1) continue
                if (!method.name.startsWith("set") || method.name.length <= 3) continue
                val name = propertyName(method.name.substring(3))
                if (method.isAnnotationPresent(Exclude::class.java) || excluded(name)) continue
                setters.putIfAbsent(name, Setter(method.genericParameterTypes[0]) { bean, v -> method.invoke(bean, v) })
            }
        }
        for (field in cls.fields) {
            if (!isInstanceField(field) || field.isAnnotationPresent(Exclude::class.java)) continue
            setters.putIfAbsent(field.name, Setter(field.genericType) { bean, v -> field.set(bean, v) })
        }
        // The field behind a getter is written when there is no setter (e.g. a Kotlin val).
        for (c in hierarchy) {
            for (field in c.declaredFields) {
                if (!isInstanceField(field) || field.isAnnotationPresent(Exclude::class.java)) continue
                if (field.name !in getters || field.name in setters) continue
                field.isAccessible = true
                setters[field.name] = Setter(field.genericType) { bean, v -> field.set(bean, v) }
            }
        }

        val constructor = try {
            cls.getDeclaredConstructor().also { it.isAccessible = true }
        } catch (e: NoSuchMethodException) {
            null
        }
        return BeanInfo(constructor, getters, setters)
    }

    private fun isInstanceField(field: Field) =
        !Modifier.isStatic(field.modifiers) && !Modifier.isTransient(field.modifiers) && !field.isSynthetic

    private fun getterProperty(method: Method): String? {
        val name = method.name
        return when {
            name.startsWith("get") && name.length > 3 -> propertyName(name.substring(3))
            name.startsWith("is") && name.length > 2 &&
                    (method.returnType == Boolean::class.javaPrimitiveType || method.returnType == Boolean::class.javaObjectType) ->
                propertyName(name.substring(2))
            else -> null
        }
    }

    /** "ProfilePicURL" -> "profilePicURL", "URL" -> "url": the leading capitals go to lower case. */
    private fun propertyName(accessorRest: String): String {
        val chars = accessorRest.toCharArray()
        var i = 0
        while (i < chars.size && Character.isUpperCase(chars[i])) {
            chars[i] = Character.toLowerCase(chars[i])
            i++
        }
        return String(chars)
    }

    // ---------------------------------------------------------------- stored values

    fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<Any?, Any?>()) { it.key to copy(it.value) }
        is List<*> -> value.mapTo(ArrayList()) { copy(it) }
        is Date -> Date(value.time)
        else -> value
    }

    @Suppress("UNCHECKED_CAST")
    fun copyMap(map: Map<String, Any?>): MutableMap<String, Any?> = copy(map) as MutableMap<String, Any?>

    /** The value at a dotted field path, or [MISSING]. */
    fun fieldValue(fields: Map<String, Any?>, fieldPath: String): Any? {
        var current: Any? = fields
        for (segment in fieldPath.split('.')) {
            val map = current as? Map<*, *> ?: return MISSING
            if (!map.containsKey(segment)) return MISSING
            current = map[segment]
        }
        return current
    }

    /** Sets the value at a dotted field path, making the maps on the way. */
    fun setField(fields: MutableMap<String, Any?>, fieldPath: String, value: Any?) {
        val segments = fieldPath.split('.')
        var current = fields
        for (segment in segments.dropLast(1)) {
            @Suppress("UNCHECKED_CAST")
            val next = current[segment] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { current[segment] = it }
            current = next
        }
        current[segments.last()] = copy(value)
    }

    /**
     * Orders stored values as the service does: null, booleans, numbers, dates, strings, lists,
     * maps; within a kind by value (lists element by element, maps by sorted keys then values).
     */
    fun compareValues(a: Any?, b: Any?): Int {
        val rankA = rank(a)
        val rankB = rank(b)
        if (rankA != rankB) return rankA.compareTo(rankB)
        // Strings are compared by UTF-16 code units through String.compareTo, while the service
        // orders them by UTF-8 bytes, so characters above U+FFFF can sort differently. A NaN
        // double sorts above every number here, because Double.compareTo puts NaN last, while the
        // service puts NaN before all numbers.
        return when (a) {
            is Boolean -> a.compareTo(b as Boolean)
            is Number -> {
                b as Number
                if (a is Long && b is Long) a.compareTo(b) else a.toDouble().compareTo(b.toDouble())
            }
            is Date -> a.compareTo(b as Date)
            is String -> a.compareTo(b as String)
            is List<*> -> {
                b as List<*>
                for (i in 0 until minOf(a.size, b.size)) {
                    val result = compareValues(a[i], b[i])
                    if (result != 0) return result
                }
                a.size.compareTo(b.size)
            }
            is Map<*, *> -> {
                val entriesA = a.entries.sortedBy { it.key as String }
                val entriesB = (b as Map<*, *>).entries.sortedBy { it.key as String }
                for (i in 0 until minOf(entriesA.size, entriesB.size)) {
                    val byKey = (entriesA[i].key as String).compareTo(entriesB[i].key as String)
                    if (byKey != 0) return byKey
                    val byValue = compareValues(entriesA[i].value, entriesB[i].value)
                    if (byValue != 0) return byValue
                }
                entriesA.size.compareTo(entriesB.size)
            }
            else -> 0
        }
    }

    /**
     * The service also orders bytes, document references and geo points, which fall between
     * strings and lists. Here any such value gets rank 7, ties with every other unranked value,
     * and sorts after maps.
     */
    private fun rank(value: Any?): Int = when (value) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Date -> 3
        is String -> 4
        is List<*> -> 5
        is Map<*, *> -> 6
        else -> 7
    }
}
