package types.model;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.i0_2;
import kotlin.reflect.jvm.internal.impl.types.l0_2;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;
import kotlin.reflect.jvm.internal.impl.types.n0_2;
import kotlin.reflect.jvm.internal.impl.types.r_2;
import kotlin.reflect.jvm.internal.impl.types.u0_2;
import kotlin.reflect.jvm.internal.impl.types.z_2;

/**
 * Every method takes the marker to inspect as c. isEqualTypes comes from TypeEqualityChecker.
 */
public interface TypeSystemContext extends TypeEqualityChecker {

    /**
     * The parameter is a raw ArrayList, so the compiler does not check its element type.
     */
    u0_2 intersectTypes(ArrayList types);

    boolean isDenotable(RigidTypeMarker c);

    /**
     * getVariance reads a projection marker; getArgumentVariance reads an argument projection.
     * Both return TypeVariance.
     */
    TypeVariance getVariance(TypeProjectionMarker typeProjectionMarker);

    i0_2 getTypeConstructorProjection(RigidTypeMarker c);

    TypeArgumentProjection getFlexibleArgument(FlexibleType c, int index);

    l0_2 getCapturedConstructor(CapturedTypeMarker c);

    boolean isStubType(FlexibleTypeBase c);

    int getParameterCount(FlexibleTypeBase c);

    TypeConstructorMarker getTypeConstructorOf(RigidTypeMarker c);

    boolean isNothing(FlexibleTypeBase c);

    z_2 getUpperBound(TypeParameterMarker c);

    TypeArgumentProjection getTypeArgumentAt(RigidTypeMarker c, int index);

    TypeArgumentProjection getTypeArgumentOf(KotlinTypeMarker c, int index);

    u0_2 getLowerBound(TypeConstructorMarker c);

    boolean dependsOnTypeConstructor(TypeProjectionMarker c, FlexibleTypeBase arg);

    /**
     * This l0_2 is from the descriptors package, not the imported types l0_2 that
     * getCapturedConstructor returns; the qualified name keeps the two apart.
     */
    kotlin.reflect.jvm.internal.impl.descriptors.l0_2 getClassDescriptor(ClassifierMarker c);

    z_2 captureFromArguments(RigidTypeMarker c, CaptureStatus status);

    boolean isPrimitiveType(RigidTypeMarker c);

    boolean isSingleClassifierType(FlexibleTypeBase c);

    z_2 withNullability(RigidTypeMarker c, boolean nullable);

    FlexibleType asFlexibleType(RigidTypeMarker c);

    boolean isClassType(FlexibleTypeBase c);

    int getFlexibleCount(FlexibleType c);

    boolean isAnyType(KotlinTypeMarker c);

    /**
     * Fully qualified because i_2 is not imported, unlike i0_2.
     */
    kotlin.reflect.jvm.internal.impl.types.i_2 getRawType(RigidTypeMarker c);

    Collection<KotlinTypeMarker> getSupertypes(RigidTypeMarker c);

    int getArgumentsCount(KotlinTypeMarker c);

    boolean isNullableType(KotlinTypeMarker c);

    z_2 makeNullable(TypeParameterMarker c);

    boolean isDefinitelyNotNull(KotlinTypeMarker c);

    boolean isSameTypeConstructor(FlexibleTypeBase c1, FlexibleTypeBase c2);

    boolean isPrimitiveArray(FlexibleTypeBase c);

    boolean isIntersection(TypeConstructorMarker c);

    r_2 getArrayElement(KotlinTypeMarker c);

    boolean isMarkedNullable(RigidTypeMarker c);

    FlexibleTypeBase asSimpleType(KotlinTypeMarker c);

    z_2 makeDefinitelyNotNull(KotlinTypeMarker c);

    boolean isCapturedStub(RigidTypeMarker c);

    boolean isSubtypeOfAny(RigidTypeMarker c);

    boolean isInlineClass(TypeConstructorMarker c);

    boolean isNothingType(RigidTypeMarker c);

    boolean isAbstract(KotlinTypeMarker c);

    Collection<KotlinTypeMarker> getParameters(FlexibleTypeBase c);

    NewCapturedTypeConstructor asNewCapturedConstructor(TypeConstructorMarker c);

    RigidTypeMarker asRigidType(KotlinTypeMarker c);

    n0_2 getFlexibleType(KotlinTypeMarker c);

    z_2 captureType(TypeArgumentMarker c);

    boolean isIntegerLiteral(RigidTypeMarker c);

    u0_2 lowerBoundIfFlexible(KotlinTypeMarker c);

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

    u0_2 getProjectionType(TypeArgumentProjection argumentProjection);

}
