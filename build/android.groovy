// Android steps that Maven has no plugin for, run by gmavenplus at generate-sources:
// 1. each AAR dependency is unpacked under target/aar; its classes.jar takes the AAR's place on the class path
//    and its res/ goes to aapt;
// 2. Debian's aapt packages the manifest, src/main/res, src/main/assets and the AARs' res/ against the framework's
//    resources: R.java for the manifest's package, the extra packages below and each AAR package with resources, and
//    the resource apk that Robolectric loads (com/android/tools/test_config.properties on the test class path);
// 3. the sources that build are src/main/java and stubs/ less the files named in build/excluded-sources.txt: they are
//    linked into target/sources, which the Kotlin and Java compilers read.
import groovy.xml.XmlSlurper
import java.nio.file.Files
import org.apache.maven.artifact.handler.ArtifactHandler

File base = project.basedir
File target = new File(project.build.directory)
def jarHandler = session.container.lookup(ArtifactHandler, 'jar')
List<File> resDirs = [new File(base, 'src/main/res')]
List<String> packages = ['com.ccvideo', 'com.brivatix.ui', 'com.brivatix.guide', 'butterknife']

project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    if (a.file.name.endsWith('.aar')) {
        if (!dir.exists()) ant.unzip(src: a.file, dest: dir)
        a.file = new File(dir, 'classes.jar')
        a.artifactHandler = jarHandler
    }
    File res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) {
        resDirs << res
        packages << new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
    }
}

File rDir = new File(target, 'generated-sources/r')
File apk = new File(target, 'resources.ap_')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
File assets = new File(base, 'src/main/assets')
rDir.mkdirs()
List<String> cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
                    '-I', project.properties['android.framework.res'], '-J', rDir.path, '-F', apk.path,
                    '--extra-packages', packages.unique().join(':')]
resDirs.each { cmd += ['-S', it.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
def proc = cmd.execute()
def out = new StringBuffer()
proc.consumeProcessOutput(out, out)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + out)

File testConfig = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = "android_merged_manifest=${manifest.path}\nandroid_resource_apk=${apk.path}\n" +
        "android_custom_package=com.magic.channel\n"

Set<String> excluded = new File(base, 'build/excluded-sources.txt').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
File sources = new File(target, 'sources')
ant.delete(dir: sources, quiet: true)
['src/main/java', 'stubs'].each { root ->
    File rootDir = new File(base, root)
    if (!rootDir.isDirectory()) return
    rootDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        String rel = rootDir.toPath().relativize(f.toPath()).toString()
        if (!(rel.endsWith('.java') || rel.endsWith('.kt')) || excluded.contains("$root/$rel".toString())) return
        File link = new File(sources, rel)
        link.parentFile.mkdirs()
        if (!link.exists()) Files.createSymbolicLink(link.toPath(), f.toPath())
    }
}
// classes of files that have since left the build must not stay on the class path
ant.delete(dir: project.build.outputDirectory, quiet: true)
project.compileSourceRoots.clear()
project.addCompileSourceRoot(sources.path)
project.addCompileSourceRoot(rDir.path)
