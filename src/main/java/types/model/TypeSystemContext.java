/*
 * Declares the queries and transforms a type checker needs over the marker types. These read
 * constructors, arguments, projections, variance, bounds, supertypes and parameters, and test
 * kinds such as nullable, primitive, Nothing, Unit, Any, captured, flexible or intersection types.
 * Others build new types by changing nullability, capturing or intersecting. Inputs are marker
 * interfaces, while many results are concrete types of the Kotlin reflection implementation such
 * as KotlinType, SimpleType and TypeConstructor, so an implementation bridges the two. Extending
 * TypeEqualityChecker puts equality of rigid types in the same context.
 */
package types.model;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

public interface TypeSystemContext extends TypeEqualityChecker {

    SimpleType intersectTypes(ArrayList types);

    boolean isDenotable(RigidTypeMarker c);

    /**
     * Reads variance from a TypeProjectionMarker, while getArgumentVariance reads it from a
     * TypeArgumentProjection.
     */
    TypeVariance getVariance(TypeProjectionMarker typeProjectionMarker);

    TypeProjection getTypeConstructorProjection(RigidTypeMarker c);

    /**
     * Reads an argument by position from this package's FlexibleType, while getTypeArgumentAt and
     * getTypeArgumentOf read from rigid and general type markers.
     */
    TypeArgumentProjection getFlexibleArgument(FlexibleType c, int index);

    TypeConstructor getCapturedConstructor(CapturedTypeMarker c);

    boolean isStubType(FlexibleTypeBase c);

    int getParameterCount(FlexibleTypeBase c);

    TypeConstructorMarker getTypeConstructorOf(RigidTypeMarker c);

    boolean isNothing(FlexibleTypeBase c);

    KotlinType getUpperBound(TypeParameterMarker c);

    TypeArgumentProjection getTypeArgumentAt(RigidTypeMarker c, int index);

    TypeArgumentProjection getTypeArgumentOf(KotlinTypeMarker c, int index);

    SimpleType getLowerBound(TypeConstructorMarker c);

    boolean dependsOnTypeConstructor(TypeProjectionMarker c, FlexibleTypeBase arg);

    /**
     * This TypeConstructor is from the descriptors package, not the imported types TypeConstructor that
     * getCapturedConstructor returns; the qualified name keeps the two apart.
     */
    kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor getClassDescriptor(ClassifierMarker c);

    KotlinType captureFromArguments(RigidTypeMarker c, CaptureStatus status);

    boolean isPrimitiveType(RigidTypeMarker c);

    boolean isSingleClassifierType(FlexibleTypeBase c);

    KotlinType withNullability(RigidTypeMarker c, boolean nullable);

    FlexibleType asFlexibleType(RigidTypeMarker c);

    boolean isClassType(FlexibleTypeBase c);

    int getFlexibleCount(FlexibleType c);

    boolean isAnyType(KotlinTypeMarker c);

    /**
     * Fully qualified because i_2 is not imported, unlike TypeProjection.
     */
    KotlinType getRawType(RigidTypeMarker c);

    Collection<KotlinTypeMarker> getSupertypes(RigidTypeMarker c);

    int getArgumentsCount(KotlinTypeMarker c);

    boolean isNullableType(KotlinTypeMarker c);

    KotlinType makeNullable(TypeParameterMarker c);

    boolean isDefinitelyNotNull(KotlinTypeMarker c);

    boolean isSameTypeConstructor(FlexibleTypeBase c1, FlexibleTypeBase c2);

    boolean isPrimitiveArray(FlexibleTypeBase c);

    boolean isIntersection(TypeConstructorMarker c);

    KotlinType getArrayElement(KotlinTypeMarker c);

    boolean isMarkedNullable(RigidTypeMarker c);

    FlexibleTypeBase asSimpleType(KotlinTypeMarker c);

    KotlinType makeDefinitelyNotNull(KotlinTypeMarker c);

    boolean isCapturedStub(RigidTypeMarker c);

    boolean isSubtypeOfAny(RigidTypeMarker c);

    boolean isInlineClass(TypeConstructorMarker c);

    boolean isNothingType(RigidTypeMarker c);

    boolean isAbstract(KotlinTypeMarker c);

    Collection<KotlinTypeMarker> getParameters(FlexibleTypeBase c);

    NewCapturedTypeConstructor asNewCapturedConstructor(TypeConstructorMarker c);

    RigidTypeMarker asRigidType(KotlinTypeMarker c);

    /**
     * Fully qualified because this package has its own FlexibleType, the one used by
     * getFlexibleArgument, asFlexibleType and getFlexibleCount.
     */
    kotlin.reflect.jvm.internal.impl.types.FlexibleType getFlexibleType(KotlinTypeMarker c);

    KotlinType captureType(TypeArgumentMarker c);

    boolean isIntegerLiteral(RigidTypeMarker c);

    SimpleType lowerBoundIfFlexible(KotlinTypeMarker c);

    /**
     * Gives the CaptureStatus of a constructor, the same kind of value captureFromArguments takes
     * as input.
     */
    CaptureStatus getCaptureStatus(TypeConstructorMarker c);

    void addSubtypeConstraint(RigidTypeMarker c, FlexibleTypeBase next);

    KotlinTypeMarker makeNotNullable(KotlinTypeMarker c);

    boolean isFlexible(FlexibleTypeBase c);

    TypeVariance getArgumentVariance(TypeArgumentProjection c);

    boolean isTypeVariable(FlexibleTypeBase c);

    boolean isUnitType(KotlinTypeMarker c);

    RigidTypeMarker asRigidTypeBound(KotlinTypeMarker c);

    TypeProjectionMarker getArgumentProjection(FlexibleTypeBase c, int index);

    boolean isStarProjection(TypeArgumentProjection c);

    /**
     * Unwraps a TypeArgumentProjection to a SimpleType, and isStarProjection tests the same kind
     * of projection.
     */
    SimpleType getProjectionType(TypeArgumentProjection argumentProjection);

}
