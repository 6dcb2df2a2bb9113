/*
 * Checks after each mixin is applied whether this project's injector handlers are actually called
 * from the patched target class, and logs how many took effect. postApply takes the mixin's
 * methods that have the tfthperformancefix$ prefix and an injector annotation, scans every
 * instruction of the target for calls whose names contain that prefix, and lists handlers with no
 * matching call. Single-target mixins are logged at once; multi-target ones go through
 * logMultiTarget, which collects results in a shared map and logs one summary when every target
 * has reported. The remaining hooks do nothing, return null or accept every mixin.
 */
package com.dorvovo.tfthperformancefix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class MixinPlugin implements IMixinConfigPlugin {
	private static final Logger LOGGER = LogManager.getLogger("TFTH Performance Fix");
	private static final String HANDLER_PREFIX = "tfthperformancefix$";
	private static final Set<String> INJECTOR_ANNOTATIONS = Set.of(
			"Lorg/spongepowered/asm/mixin/injection/Inject;",
			"Lorg/spongepowered/asm/mixin/injection/Redirect;",
			"Lorg/spongepowered/asm/mixin/injection/ModifyArg;",
			"Lorg/spongepowered/asm/mixin/injection/ModifyVariable;",
			"Lorg/spongepowered/asm/mixin/injection/ModifyConstant;");
	// Multi-target mixins reach this hook once per target class, so each target's outcome is recorded here and one
	// line is written per mixin once every target has been reported.
	private static final Map<String, Map<String, Boolean>> MULTI_TARGET = new HashMap<>();

	@Override
	public void onLoad(String mixinPackage) {
	}

	@Override
	public String getRefMapperConfig() {
		return null;
	}

	@Override
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
		return true;
	}

	@Override
	public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
	}

	@Override
	public List<String> getMixins() {
		return null;
	}

	@Override
	public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
	}

	@Override
	public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
		// Only this project's methods matter: other mods' mixins in a target are not ours to count.
		List<String> expected = new ArrayList<>();
		for (MethodNode method : mixinInfo.getClassNode(0).methods) {
			if (method.name.startsWith(HANDLER_PREFIX) && isInjector(method)) {
				expected.add(method.name);
			}
		}
		// A mixin whose prefixed methods carry none of the five annotations logs nothing.
		if (expected.isEmpty()) {
			return;
		}
		// Merged handlers may get a prefix added to their names, so match calls by how the name ends.
		Set<String> called = new HashSet<>();
		for (MethodNode method : targetClass.methods) {
			for (AbstractInsnNode insn : method.instructions) {
				if (insn instanceof MethodInsnNode call && call.name.contains(HANDLER_PREFIX)) {
					called.add(call.name);
				}
			}
		}
		List<String> missing = new ArrayList<>();
		for (String handler : expected) {
			// Matching on the end of the name still finds a handler when extra text has been put
			// in front of it during merging.
			if (called.stream().noneMatch(name -> name.endsWith(handler))) {
				missing.add(handler.substring(HANDLER_PREFIX.length()));
			}
		}
		// Keeps the text after the last dot; a name with no dot stays whole because lastIndexOf
		// returns -1.
		String simpleName = targetClassName.substring(targetClassName.lastIndexOf('.') + 1);
		int targetCount = mixinInfo.getTargetClasses().size();
		if (targetCount > 1) {
			// Returns before the per-class message, so a multi-target mixin produces only its
			// summary; a target counts as applied only if none of its handlers is missing.
			logMultiTarget(mixinInfo.getName(), targetCount, simpleName, missing.isEmpty());
			return;
		}
		if (missing.isEmpty()) {
			LOGGER.info("Patched {}: {} of {} changes applied.", simpleName, expected.size(), expected.size());
		} else {
			LOGGER.warn("Patched {}: {} of {} changes applied. Not applied, so TFTH's own code runs there: {}",
					simpleName, expected.size() - missing.size(), expected.size(), missing);
		}
	}

	/** Accumulates per-class outcomes and logs a single summary for a multi-target mixin once the last target reports. */
	private static void logMultiTarget(String mixinName, int targetCount, String simpleName, boolean applied) {
		// Every read and update of MULTI_TARGET goes through this lock.
		synchronized (MULTI_TARGET) {
			Map<String, Boolean> done = MULTI_TARGET.computeIfAbsent(mixinName, k -> new HashMap<>());
			// A repeated report for the same class overwrites its earlier result instead of adding
			// to the count.
			done.put(simpleName, applied);
			// With three targets, the first two reports return here and the third writes the
			// summary.
			if (done.size() < targetCount) {
				return;
			}
			// Sorting keeps the listed names independent of the order in which targets were
			// applied.
			List<String> notApplied = done.entrySet().stream()
					.filter(e -> !e.getValue())
					.map(Map.Entry::getKey)
					.sorted()
					.toList();
			if (notApplied.isEmpty()) {
				LOGGER.info("Patched {}: {} of {} classes changed.", mixinName, targetCount, targetCount);
			} else {
				LOGGER.warn("Patched {}: {} of {} classes changed. Not changed, so TFTH's own code runs there: {}",
						mixinName, targetCount - notApplied.size(), targetCount, notApplied);
			}
		}
	}

	/** Whether the method carries an injector annotation (@Inject/@Redirect/...). */
	private static boolean isInjector(MethodNode method) {
		return hasInjectorAnnotation(method.visibleAnnotations) || hasInjectorAnnotation(method.invisibleAnnotations);
	}

	private static boolean hasInjectorAnnotation(List<AnnotationNode> annotations) {
		// ASM leaves these lists null when a method has no annotations of that kind, so null
		// counts as no injector.
		if (annotations == null) {
			return false;
		}
		for (AnnotationNode annotation : annotations) {
			if (INJECTOR_ANNOTATIONS.contains(annotation.desc)) {
				return true;
			}
		}
		return false;
	}
}
